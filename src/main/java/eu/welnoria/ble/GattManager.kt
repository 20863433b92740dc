/*
 * Connects to a device through the Nordic BleManager, checks that every configured characteristic
 * exists, enables notifications or indications on those that support them, and lets callers write
 * to them. During the library's service check, each CharacteristicDefinition is resolved into a
 * BleCharacteristic and stored in the characteristics map, keyed by characteristic UUID. That map
 * is the shared state: the service check fills it, a disconnect clears it, and send and
 * initNotifications read from it. For this reason, writes and notification setup only work after a
 * connection whose discovery found the characteristics. Incoming values go to Callbacks.onReceive,
 * write failures go to Callbacks.onFail, and pairing requests are passed to every registered
 * listener.
 */
package eu.welnoria.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context
import com.welnoria.ble.BuildConfig
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.UUID
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.callback.DataReceivedCallback
import no.nordicsemi.android.ble.callback.DataSentCallback
import no.nordicsemi.android.ble.callback.FailCallback
import no.nordicsemi.android.ble.callback.InvalidRequestCallback
import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.ble.exception.BluetoothDisabledException
import no.nordicsemi.android.ble.exception.DeviceDisconnectedException
import no.nordicsemi.android.ble.exception.InvalidRequestException
import no.nordicsemi.android.ble.exception.RequestFailedException
import timber.log.Timber

/**
 * Adapter to connect with Gatt services and write and read and notify.
 */
class GattManager(context: Context, val characteristicsDefinitions: List<CharacteristicDefinition>) :
    BleManager<Callbacks>(context) {

    /**
     * Keyed by characteristic UUID only, so two definitions with the same characteristic UUID
     * under different services share one entry, and the later one wins.
     */
    val characteristics: MutableMap<UUID, BleCharacteristic> = HashMap()

    private val gattCallback: BleManagerGattCallback = object : BleManagerGattCallback() {
        override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
            // Clearing first ensures no entry from an earlier connection or device survives a new
            // discovery.
            characteristics.clear()

            // Once any definition is missing this stays false, but the loop continues, so every
            // characteristic that was found is still stored.
            var hasAllNeededCharacteristics = true

            val serviceMap = HashMap<UUID, BluetoothGattService>()

            for (characteristicDef in characteristicsDefinitions) {
                // UUID.fromString throws IllegalArgumentException for a malformed string in a
                // definition, which aborts the whole check.
                val serviceUUID = UUID.fromString(characteristicDef.serviceUuid)
                val characteristicUUID = UUID.fromString(characteristicDef.characteristicUuid)

                // Services are looked up once and cached; missing services are not cached
                var service: BluetoothGattService? = if (serviceMap.contains(serviceUUID)) {
                    serviceMap[serviceUUID]
                } else {
                    gatt.getService(serviceUUID)?.also { serviceMap[serviceUUID] = it }
                }

                // A null service short-circuits to a null characteristic, so one branch below
                // covers both kinds of absence.
                val characteristic = service?.getCharacteristic(characteristicUUID)

                if (service == null || characteristic == null) {
                    hasAllNeededCharacteristics = false
                } else {
                    characteristics[characteristicUUID] =
                        BleCharacteristic(
                            serviceUUID,
                            characteristicUUID,
                            characteristic
                        )
                }
            }

            Timber.d("Device has needed characteristic: $hasAllNeededCharacteristics")

            // If this returns false the library treats the device as unsupported, and initialize
            // is not run.
            return hasAllNeededCharacteristics
        }

        // The library runs initialize only after the service check succeeded, so every
        // definition's characteristic is in the map and the non-null assertions in
        // initNotifications hold.
        override fun initialize() {
            super.initialize()
            initNotifications()
        }

        // After a disconnect the map is empty, so send throws until a new connection repeats
        // discovery.
        override fun onDeviceDisconnected() {
            characteristics.clear()
        }
    }

    override fun getGattCallback(): BleManagerGattCallback {
        return gattCallback
    }

    /**
     * Returns the MTU value currently held by the BleManager base class.
     */
    fun getCurrentMtu() : Int = mtu

    /**
     * Looks the characteristic up by UUID alone and uses its stored service UUID. An unknown UUID
     * throws NullPointerException here, not the UnsupportedOperationException of the other
     * overload.
     */
    fun send(characteristicUUID: UUID, data: ByteArray, debugger : BleDebugger? = null) {
        val characteristic = characteristics[characteristicUUID]!!

        send(characteristic.serviceUUID, characteristic.characteristicUUID, data, debugger)
    }

    fun send(
        serviceUUID: UUID,
        characteristicUUID: UUID,
        data: ByteArray,
        debugger : BleDebugger? = null
    ) {
        val characteristic = characteristics[characteristicUUID]

        if (characteristic == null) {
            throw UnsupportedOperationException(
                String.format(
                    Locale.US,
                    "Characteristic %s is not supported",
                    characteristicUUID
                )
            )
        }

        // WRITE_TYPE_DEFAULT asks for a write with response. The type is set on the shared
        // characteristic object, so it is set again before every write.
        characteristic.characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT

        // One object serves as the fail, invalid-request and data-sent callback, so all outcomes
        // of this write reach the same characteristic and Callbacks instance.
        val callback = RequestCallback(characteristic, callbacks, debugger)

        writeCharacteristic(characteristic.characteristic, data)
            .fail(callback)
            .invalid(callback)
            .with(callback)
            .also { if (BuildConfig.DEBUG_LOG_ENABLED) Timber.v("BLE --> ${data.toHexString()}") }
            .apply {
                // Blocks the calling thread until the write ends. Thrown failures go to the same
                // callback with the FailCallback reason that names them.
                try {
                    this.await()
                } catch (e: RequestFailedException) {
                    // Uses the status carried by the exception, which RequestCallback maps to a
                    // name or to "Unknown".
                    callback.onRequestFailed(bluetoothDevice!!, e.status)
                } catch (e: DeviceDisconnectedException) {
                    callback.onRequestFailed(bluetoothDevice!!, FailCallback.REASON_DEVICE_DISCONNECTED)
                } catch (e: BluetoothDisabledException) {
                    callback.onRequestFailed(bluetoothDevice!!, FailCallback.REASON_BLUETOOTH_DISABLED)
                } catch (e: InvalidRequestException) {
                    // The exception path ends in the same onInvalidRequest handler used by the
                    // request's invalid() callback.
                    callback.onInvalidRequest()
                }
            }
    }

    /**
     * Reports the result of one write. Failures and invalid requests both end in Callbacks.onFail
     * for the characteristic written, and successful sends go only to the optional debugger.
     */
    class RequestCallback(
            private val characteristic: BleCharacteristic,
            private val callbacks: Callbacks,
            private val debugger: BleDebugger? = null) : FailCallback,
        InvalidRequestCallback, DataSentCallback {

        override fun onRequestFailed(device: BluetoothDevice, status: Int) {
            // The name is used only in the debug log. Every status, listed or not, leads to the
            // same onFail call.
            val errorName = when (status) {
                FailCallback.REASON_BLUETOOTH_DISABLED -> "Bluetooth disabled"
                FailCallback.REASON_VALIDATION -> "Validation"
                FailCallback.REASON_TIMEOUT -> "Timeout"
                FailCallback.REASON_REQUEST_FAILED -> "Request failed"
                FailCallback.REASON_NULL_ATTRIBUTE -> "Null attribute"
                FailCallback.REASON_DEVICE_NOT_SUPPORTED -> "Device is not supported"
                FailCallback.REASON_DEVICE_DISCONNECTED -> "Device disconnected"
                else -> "Unknown"
            }
            if (BuildConfig.DEBUG_LOG_ENABLED) {
                Timber.e("BLE write error $status: $errorName ($characteristic) ")
            }
            callbacks.onFail(characteristic)
        }

        override fun onInvalidRequest() {
            if (BuildConfig.DEBUG_LOG_ENABLED) {
                Timber.e("BLE invalid request ($characteristic)")
            }
            callbacks.onFail(characteristic)
        }

        /**
         * Does nothing when no debugger was passed to send.
         */
        override fun onDataSent(device: BluetoothDevice, data: Data) {
            debugger?.onDataSent(device, data)
        }
    }

    interface PairingRequestListener {
        fun onPairingRequest(device: BluetoothDevice, variant: Int)
    }

    /**
     * A HashSet stores the same listener only once, however often it is added, and its iteration
     * order is unspecified.
     */
    private val pairingRequestListeners = HashSet<PairingRequestListener>()

    override fun onPairingRequestReceived(device: BluetoothDevice, variant: Int) {
        // The base class handles the request first, then each listener is told the device and
        // pairing variant.
        super.onPairingRequestReceived(device, variant)
        for (listener in pairingRequestListeners) {
            listener.onPairingRequest(device, variant)
        }
    }

    /**
     * Throws NullPointerException if a notifying or indicating definition has no entry in the map.
     * This cannot happen when it is called from initialize after a successful check.
     */
    fun initNotifications() {
        //Init notifications
        for (characteristicDef in characteristicsDefinitions) {
            // Indications win when both flags are set. For example, canNotify=true and
            // canIndicate=true passes indicate=true, so enableIndications is used.
            if (characteristicDef.canNotify || characteristicDef.canIndicate) {
                val characteristicUUID = UUID.fromString(characteristicDef.characteristicUuid)
                val characteristic = characteristics[characteristicUUID]!!
                initNotification(characteristic, characteristicDef.canIndicate)
            }
        }
    }

    fun initNotification(characteristic: BleCharacteristic, indicate: Boolean = false) {
        Timber.i(
            "REGISTER NOTIFICATION Service: %s Characteristic: %s",
            characteristic.serviceUUID.toString(),
            characteristic.characteristicUUID.toString()
        )

        // The data callback is registered before notifications are enabled, so the first value the
        // device sends already has a handler.
        setNotificationCallback(characteristic.characteristic).with(
            NotifyCallBack(
                characteristic,
                callbacks
            )
        )

        if (indicate)
            // enqueue returns at once and does not wait for the descriptor write, unlike the
            // blocking await in send.
            enableIndications(characteristic.characteristic).enqueue()
        else
            enableNotifications(characteristic.characteristic).enqueue()
    }

    class NotifyCallBack(private val characteristic: BleCharacteristic, private val callbacks: Callbacks) :
        DataReceivedCallback {
        /**
         * Logs every value without the debug flag check that send uses, then forwards the bytes.
         * The value is asserted non-null, so a null value throws.
         */
        override fun onDataReceived(device: BluetoothDevice, data: Data) {
            Timber.v("BLE <-- ${data.value?.toHexString()}")

            callbacks.onReceive(
                device,
                characteristic,
                data.value!!
            )
        }
    }

    fun addPairingRequestListener(pairingRequestListener: PairingRequestListener) {
        pairingRequestListeners.add(pairingRequestListener)
    }

    fun removePairingRequestListener(pairingRequestListener: PairingRequestListener) {
        pairingRequestListeners.remove(pairingRequestListener)
    }
}
