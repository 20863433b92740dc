/*
 * Wraps a Scanner as a ScanService and publishes scan status and results as a Flow. The
 * constructor registers itself as the scanner's listener and seeds a conflated channel with the
 * current status, so collectors always get the latest value. Scanner callbacks and clear read the
 * current ScanData, change it in place and send the same object again. Permission and location
 * requests go to an optional PermissionsRequester.
 */
package com.mineza.rees.ble

import android.content.Context

import eu.welnoria.ble.Scanner

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

import no.nordicsemi.android.support.v18.scanner.ScanFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult

class ScanServiceImpl(private val scanner: Scanner) : Scanner.Listener, ScanService {

    override var permissionsRequester: PermissionsRequester? = null
    private val scanDataChannel = ConflatedBroadcastChannel<ScanData>()

    override val scanData: Flow<ScanData> = scanDataChannel.asFlow()

    init {
        scanner.listener = this
        // This seed must come first, because clear and the callbacks read scanDataChannel.value,
        // which throws while the channel is empty.
        runBlocking { scanDataChannel.send(ScanData(scanner.scanStatus)) }
    }

    override suspend fun startScan(context: Context) {
        scanner.start(
            context,
            listOf(ScanFilter.Builder().setDeviceName("REES").build())
        )
    }

    override fun stopScan() {
        scanner.stop()
    }

    override suspend fun clear() {
        val value = scanDataChannel.value
        value.results = listOf()
        scanDataChannel.send(value)
    }

    override fun onScanStatus(status: Scanner.ScanStatusType) {
        // runBlocking lets this non-suspending callback call the suspending send.
        runBlocking {
            val value = scanDataChannel.value
            value.status = status
            scanDataChannel.send(value)
        }
    }

    override fun onScanResult(scanResult: ScanResult) {
        runBlocking {
            val value = scanDataChannel.value
            // For example, results A,B plus a new A give A,B,A, and distinctBy keeps the earlier
            // A.
            val list = value.results + scanResult
            // keep only the first result per device address
            value.results = list.distinctBy { it.device.address }
            scanDataChannel.send(value)
        }
    }

    override fun requestPermissions(permissions: Array<String>) {
        // Does nothing when no requester is set.
        permissionsRequester?.requestPermissions(permissions)
    }

    override fun requestLocationActivation() {
        permissionsRequester?.requestLocation()
    }

    override fun onBluetoothScanFailed(errorCode: Int) {
        stopScan()
    }

}
