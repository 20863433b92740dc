/*
 * Passes on scan results with bonded devices removed, and runs scans with a time limit. The init
 * block reads the bonded devices once. It then filters each ScanData into a conflated channel, so
 * collectors see only the latest value. runScan starts the scan, suspends for the timeout, then
 * stops it through launchMain.
 */
package com.mineza.rees.ui.add_device.scan

import android.content.Context
import com.mineza.rees.ble.ScanData
import com.mineza.rees.ble.ScanService
import com.mineza.rees.storage.BondedDeviceRepository
import com.mineza.rees.util.launchIO
import com.mineza.rees.util.launchMain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect

class AddDeviceService(
    private val coroutineScope: CoroutineScope,
    private val bondedDeviceRepository: BondedDeviceRepository,
    private val scanService: ScanService
) {
    private val scanDataChannel =
        ConflatedBroadcastChannel<ScanData>()
    val scanData: Flow<ScanData> = scanDataChannel.asFlow()

    init {
        // Forward scan results, leaving out devices that are already bonded
        coroutineScope.launchIO {
            // Read only once, so devices bonded after this point still appear in the results.
            val bondedDevices = bondedDeviceRepository.all()
            scanService.scanData.collect {
                scanDataChannel.send(ScanData(it.status, it.results.filterBonded(bondedDevices)))
            }
        }
    }

    suspend fun runScan(context: Context) {
        scanService.startScan(context)
        delay(SCAN_TIMEOUT)
        coroutineScope.launchMain { scanService.stopScan() }
    }

    suspend fun stopScan() {
        scanService.stopScan()
        coroutineScope.launchIO { scanService.clear() }
    }

    companion object {
        /**
         * This is in milliseconds, as delay expects, so each scan lasts 10 seconds.
         */
        private const val SCAN_TIMEOUT = 10000L
    }
}
