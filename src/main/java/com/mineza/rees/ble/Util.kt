/*
 * Null counts as neither failure nor connecting, and CONNECTED counts as connecting.
 */
package com.mineza.rees.ble

import eu.welnoria.ble.BleDevice

fun BleDevice.ConnectionStatus?.isFailureState(): Boolean {
    return this == BleDevice.ConnectionStatus.BONDING_FAILED || this == BleDevice.ConnectionStatus.DISCONNECTED
}

fun BleDevice.ConnectionStatus?.isConnectingState(): Boolean {
    return this == BleDevice.ConnectionStatus.CONNECTING || this == BleDevice.ConnectionStatus.CONNECTED
}
