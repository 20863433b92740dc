package eu.welnoria.ble

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.BleManagerCallbacks

/**
 * Adds per-characteristic receive and failure events to BleManagerCallbacks, so implementers
 * handle these alongside the connection callbacks.
 */
interface Callbacks : BleManagerCallbacks {

    /**
     * Called when a message is received from a peripheral
     * @param characteristic: the characteristic that sent the message
     * @param data: the content of the recieved message
     */
    fun onReceive(device: BluetoothDevice, characteristic: BleCharacteristic, data: ByteArray)


    /**
     * Called when an connection loss or other relevant issue has cuased the characteristic to no longer be observed
     * @param characteristic: the characteristic that is no longer active
     */
    fun onFail(characteristic: BleCharacteristic)
}
