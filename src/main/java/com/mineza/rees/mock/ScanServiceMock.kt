/*
 * Simulates scanning by publishing status changes with empty result lists on a conflated channel,
 * so scanData emits nothing until startScan or stopScan is called. Both sends are launched on the
 * main dispatcher in GlobalScope, so each function returns before the new status is delivered.
 */
package com.mineza.rees.mock

import android.content.Context

import com.mineza.rees.ble.PermissionsRequester
import com.mineza.rees.ble.ScanData
import com.mineza.rees.ble.ScanService

import eu.welnoria.ble.Scanner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

class ScanServiceMock : ScanService {
    override var permissionsRequester: PermissionsRequester? = null
    private val scanDataChannel = ConflatedBroadcastChannel<ScanData>()
    override val scanData: Flow<ScanData> = scanDataChannel.asFlow()

    /**
     * The context is not read.
     */
    override suspend fun startScan(context: Context) {
        GlobalScope.launch(Dispatchers.Main) {
            scanDataChannel.send(
                ScanData(
                    status = Scanner.ScanStatusType.SCANNING,
                    results = listOf()
                )
            )
        }
    }

    override fun stopScan() {
        GlobalScope.launch(Dispatchers.Main) {
            scanDataChannel.send(ScanData(Scanner.ScanStatusType.STOPPED, results = listOf()))
        }
    }
}
