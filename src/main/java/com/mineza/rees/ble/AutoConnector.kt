/*
 * Keeps the device reconnecting. From construction it collects the service's state flow in the
 * given lifecycle scope. Whenever the connection status is DISCONNECTED or BONDING_FAILED, it
 * waits 100 ms and calls connect() again; every other status is ignored.
 */
package com.mineza.rees.ble

import androidx.lifecycle.LifecycleCoroutineScope

import com.mineza.rees.util.launchIO

import eu.welnoria.ble.BleDevice

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect

class AutoConnector(
    coroutineScope: LifecycleCoroutineScope,
    private val deviceService: DeviceService,
) {

    init {
        coroutineScope.launchIO {
            deviceService.reesDeviceState.collect {
                updateState(it.connectionStatus)
            }
        }
    }

    private suspend fun updateState(connectionStatus: BleDevice.ConnectionStatus) {
        when (connectionStatus) {
            BleDevice.ConnectionStatus.DISCONNECTED -> {
                delay(100)
                deviceService.connect()
            }
            BleDevice.ConnectionStatus.BONDING_FAILED -> {
                delay(100)
                deviceService.connect()
            }
            else -> {}
        }
    }

}
