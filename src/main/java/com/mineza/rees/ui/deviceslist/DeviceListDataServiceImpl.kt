/*
 * Lists bonded devices and enriches them with a timed BLE scan, publishing through conflated
 * channels exposed as flows. fetchAndScan disconnects, emits the stored devices, then clears old
 * scan data, starts a collector that re-merges each scan update, and scans for SCAN_PERIOD.
 */
package com.mineza.rees.ui.deviceslist

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.mineza.rees.ble.DeviceService
import com.mineza.rees.ble.ScanService
import com.mineza.rees.storage.BondedDevice
import com.mineza.rees.storage.BondedDeviceRepository
import com.mineza.rees.ui.deviceslist.model.NearbyDevice
import com.mineza.rees.ui.deviceslist.model.NearbyDeviceImpl
import com.mineza.rees.util.launchIO
import eu.welnoria.ble.Scanner
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import no.nordicsemi.android.support.v18.scanner.ScanResult

class DeviceListDataServiceImpl(
    private val bondedDeviceRepository: BondedDeviceRepository,
    private val scanService: ScanService,
    private val deviceService: DeviceService
) : DeviceListDataService {

    companion object {
        /**
         * Scan length in milliseconds, 10 seconds.
         */
        const val SCAN_PERIOD = 10000L
    }

    private var fetchJob: Job? = null

    internal val nearbyDevicesChannel = ConflatedBroadcastChannel<List<NearbyDevice>>()
    override val nearbyDevices = nearbyDevicesChannel.asFlow()

    internal val scanStatusChannel = ConflatedBroadcastChannel<Scanner.ScanStatusType>()
    override val scanStatus = scanStatusChannel.asFlow()

    override suspend fun fetchAndScan(context: Context, lifecycleScope: LifecycleCoroutineScope) {
        // Cancels any run still in progress so that two runs don't overlap.
        fetchJob?.cancel()
        fetchJob = lifecycleScope.launchIO {
            deviceService.disconnect()

            val bondedDevices = bondedDeviceRepository.all()
            // The saved devices are emitted first, with no scan result, before any scanning
            // happens.
            nearbyDevicesChannel.send(bondedDevices.map { NearbyDeviceImpl(it) })

            // With nothing bonded there is nothing to match, so no scan starts.
            if (bondedDevices.isEmpty()) {
                return@launchIO
            }

            scanService.clear()

            // collect suspends while scanData emits, so it needs its own coroutine.
            launchIO {
                observeScanData(bondedDevices)
            }

            scanService.startScan(context)
            delay(DeviceListDataServiceImpl.SCAN_PERIOD)
            scanService.stopScan()
        }
    }

    internal suspend fun observeScanData(bondedDevices: List<BondedDevice>) {
        scanService.scanData.collect {
            nearbyDevicesChannel.send(bondedDevices.mergeWithScanData(it.results))
            scanStatusChannel.send(it.status)
        }
    }
}

/**
 * Matches by address and keeps bonded order; a device with no match gets a null result, and the
 * first of any duplicates wins. Bonded A and B with a result for B only give [A, null] and [B,
 * result].
 */
internal fun List<BondedDevice>.mergeWithScanData(scanData: List<ScanResult>): List<NearbyDevice> {
    return this.map { savedDevice ->
        val scanResult = scanData.firstOrNull { result ->
            result.device.address == savedDevice.address
        }
        NearbyDeviceImpl(savedDevice, scanResult)
    }
}
