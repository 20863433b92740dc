package com.mineza.rees.storage

/**
 * Repository for manipulating bonded devices.
 */
interface BondedDeviceRepository {
    /**
     * Saves the bonded device; a device with an id == 0 creates a new entry. Returns the row id.
     */
    suspend fun save(device: BondedDevice): Long
    /**
     * The local store returns these sorted by label, ascending.
     */
    suspend fun all(): List<BondedDevice>
    suspend fun delete(device: BondedDevice)
}
