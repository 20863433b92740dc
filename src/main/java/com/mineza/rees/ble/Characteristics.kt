/*
 * Declares the UART service and its two characteristics for talking to the device: TX takes writes
 * from the app and RX sends indications back. CHARACTERISTIC_DEFINITIONS is handed to every
 * BleDevice built by toBleDevice, so these flags are exactly what that device is given.
 */
package com.mineza.rees.ble

import eu.welnoria.ble.CharacteristicDefinition

val UART_SERVICE_UUID = "91c10001-5574-46e9-953f-682a03abd2b1"

val TX_CHARACTERISTIC_UUID = "91c10002-5574-46e9-953f-682a03abd2b1" //write
val RX_CHARACTERISTIC_UUID = "91c10003-5574-46e9-953f-682a03abd2b1" //indicate

val CHARACTERISTIC_DEFINITIONS: List<CharacteristicDefinition> = arrayListOf(
    CharacteristicDefinition(
        serviceUuid = UART_SERVICE_UUID,
        characteristicUuid = TX_CHARACTERISTIC_UUID,
        canIndicate = false,
        canNotify = false,
        canWrite = true
    ),
    CharacteristicDefinition(
        serviceUuid = UART_SERVICE_UUID,
        characteristicUuid = RX_CHARACTERISTIC_UUID,
        canIndicate = true,
        canNotify = false,
        canWrite = false
    ),
)
