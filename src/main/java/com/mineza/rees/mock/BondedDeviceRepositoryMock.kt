package com.mineza.rees.mock

import com.mineza.rees.storage.BondedDevice
import com.mineza.rees.storage.BondedDeviceRepository

/**
 * In-memory repository: nothing is persisted, the devices live as long as this object.
 */
class BondedDeviceRepositoryMock : BondedDeviceRepository {

    private val devices = mutableListOf<BondedDevice>()
    private var lastId = 0L

    override suspend fun save(device: BondedDevice): Long {
        // Id 0 creates a new entry; any other id replaces the entry with that id.
        val saved = if (device.id == 0L) device.copy(id = ++lastId) else device
        devices.removeAll { it.id == saved.id }
        devices.add(saved)
        return saved.id
    }

    override suspend fun all(): List<BondedDevice> = devices.sortedBy { it.label }

    override suspend fun delete(device: BondedDevice) {
        devices.removeAll { it.id == device.id }
    }
}
