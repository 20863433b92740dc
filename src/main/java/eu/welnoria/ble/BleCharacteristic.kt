/*
 * Pairs a GATT characteristic with the service and characteristic UUIDs identifying it.
 */
package eu.welnoria.ble

import android.bluetooth.BluetoothGattCharacteristic
import java.util.UUID

data class BleCharacteristic(
    val serviceUUID: UUID,
    val characteristicUUID: UUID,
    val characteristic: BluetoothGattCharacteristic
)
