/*
 * Bonded-device repository that passes each call straight to the DAO, so ordering and conflict
 * handling come from the DAO.
 */
package com.mineza.rees.storage

internal class LocalBondedDeviceRepository(
    private val bondedDeviceDao: BondedDeviceDao
) : BondedDeviceRepository {

    override suspend fun save(device: BondedDevice): Long = bondedDeviceDao.save(device)

    override suspend fun all(): List<BondedDevice> = bondedDeviceDao.all()

    override suspend fun delete(device: BondedDevice) = bondedDeviceDao.delete(device)
}
