/*
 * Serves the mock repository's stored devices as the nearby list instead of running a scan. Each
 * fetchAndScan call reports SCANNING, then publishes the whole repository with each device wrapped
 * in NearbyDeviceMock, then reports STOPPED. Both values go through conflated broadcast channels,
 * which the exposed flows read from.
 */
package com.mineza.rees.mock

import android.content.Context

import androidx.lifecycle.LifecycleCoroutineScope

import com.mineza.rees.ui.deviceslist.DeviceListDataService
import com.mineza.rees.ui.deviceslist.model.NearbyDevice

import eu.welnoria.ble.Scanner

import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

/**
 * Lists every device of the mock repository as in range, without scanning.
 */
class DeviceListDataServiceMock(
    private val bondedDeviceRepository: BondedDeviceRepositoryMock
) : DeviceListDataService {

    /**
     * Conflated, so a collector that starts late gets only the latest list, not every list sent
     * before.
     */
    private val nearbyDevicesChannel = ConflatedBroadcastChannel<List<NearbyDevice>>()
    override val nearbyDevices: Flow<List<NearbyDevice>> = nearbyDevicesChannel.asFlow()

    private val scanStatusChannel = ConflatedBroadcastChannel<Scanner.ScanStatusType>()
    override val scanStatus: Flow<Scanner.ScanStatusType> = scanStatusChannel.asFlow()

    override suspend fun fetchAndScan(context: Context, lifecycleScope: LifecycleCoroutineScope) {
        scanStatusChannel.send(Scanner.ScanStatusType.SCANNING)
        nearbyDevicesChannel.send(bondedDeviceRepository.all().map { NearbyDeviceMock(it) })
        scanStatusChannel.send(Scanner.ScanStatusType.STOPPED)
    }
}
