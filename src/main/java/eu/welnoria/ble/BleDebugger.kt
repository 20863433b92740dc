package eu.welnoria.ble

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.data.Data

/**
 * A callback interface that you can implement to debug data sent over Bluetooth.
 */
interface BleDebugger {

    /**
     * Called when an operation is completed by sending data to the peripheral.
     * @param device the device to which the operation was sent.
     * @param data data that was sent.
     */
    fun onDataSent(device: BluetoothDevice, data: Data)

}
