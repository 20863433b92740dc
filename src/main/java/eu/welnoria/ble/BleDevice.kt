/*
 * Wraps one Bluetooth device and turns the GATT manager's callbacks into coroutine flows. A
 * manager is created for each device, and it takes this object as its callback target at
 * construction. connect, disconnect and send go out through the manager. Each incoming callback
 * first checks that the event's device address matches before it publishes anything. Connection
 * status, readiness and bonding status are conflated channels that hold their latest value, which
 * checkDeviceReadyAndBonded reads to decide between READY and BONDING_FAILED. Received bytes pass
 * through a buffered channel into the receive flow.
 */
package eu.welnoria.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import com.welnoria.ble.BuildConfig
import eu.welnoria.ble.BleDevice.BondingStatus.*
import eu.welnoria.ble.BleDevice.ConnectionStatus.*
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.receiveAsFlow
import no.nordicsemi.android.ble.BleManagerCallbacks
import timber.log.Timber

/**
 * A BLE device, handled through a [GattManager] for the given characteristic definitions.
 *
 * @property bluetoothDevice the underlying bluetooth device.
 *
 * @property connectionStatus a flow which can be observed to determine the connection state of this device.
 *
 * @property ready a flow which can be observed to determine when the device is ready.
 *
 * @property bondingStatus a flow which can be observed to determine the bonding state with this device.
 *
 * @property receive a flow of the data received from this device.
 * */
class BleDevice(context: Context, internal val bluetoothDevice: BluetoothDevice, characteristicDefinitions: List<CharacteristicDefinition>) : Callbacks {
    /**
     * Conflated, so a new collector sees only the latest status, starting from DISCONNECTED; value
     * is also read directly by send.
     */
    private val _connectionStatus = ConflatedBroadcastChannel(ConnectionStatus.DISCONNECTED)
    val connectionStatus: Flow<ConnectionStatus> = _connectionStatus.asFlow()

    /**
     * Set to true by onDeviceReady and to false on disconnect or link loss;
     * checkDeviceReadyAndBonded reads it through value.
     */
    private val _ready = ConflatedBroadcastChannel(false)
    val ready: Flow<Boolean> = _ready.asFlow()

    /**
     * Starts at WAITING_FOR_BONDING, so when bonding is required a ready device gets no READY
     * until onBonded or onBondingFailed arrives.
     */
    private val _bondingStatus = ConflatedBroadcastChannel(WAITING_FOR_BONDING)
    val bondingStatus: Flow<BondingStatus> = _bondingStatus.asFlow()

    /**
     * Holds up to 20 arrays; when it is full, the send in onReceive suspends inside runBlocking,
     * so the callback thread waits for a collector. Unlike the broadcast flows, each array goes to
     * only one collector.
     */
    private val _receive = Channel<ByteArray>(20)
    val receive: Flow<ByteArray> = _receive.receiveAsFlow()

    enum class ConnectionStatus {
        DISCONNECTED,
        DISCONNECTING,
        OPENING_CONNECTION,
        CONNECTING,
        CONNECTED,
        READY,
        BONDING_FAILED,
    }

    enum class BondingStatus {
        UNBONDED,
        WAITING_FOR_BONDING,
        BONDED,
    }

    /**
     * Passed to manager.send on every send call, including when it is null.
     */
    var debugger: BleDebugger? = null

    val address = bluetoothDevice.address

    private val manager = GattManager(context, characteristicDefinitions)
    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    init {
        // Registered in init, so manager callbacks reach this object from the first connect
        // onward.
        manager.setGattCallbacks(this)
    }

    private var onResultJob: Job? = null

    /**
     * OPENING_CONNECTION is published before the request is enqueued. The request retries 3 times
     * with 500 between attempts and does not use auto connect. Later states arrive only through
     * the callbacks below.
     */
    suspend fun connect() = coroutineScope {
        _connectionStatus.send(OPENING_CONNECTION)
        manager
            .connect(bluetoothDevice)
            .retry(3, 500)
            .useAutoConnect(false)
            .enqueue()
    }

    suspend fun disconnect() = coroutineScope {
        manager.disconnect().enqueue()
    }

    /**
     * Both calls only enqueue requests, with the connect request queued after the disconnect
     * request.
     */
    suspend fun reconnect() = coroutineScope {
        disconnect()
        connect()
    }

    /**
     * Each callback ignores events for other addresses; runBlocking lets the non-suspending
     * callback send to a channel.
     */
    override fun onDeviceConnecting(device: BluetoothDevice) {
        runBlocking {
            if (device.address == bluetoothDevice.address) {
                Timber.i("%s: CONNECTING", bluetoothDevice.address)
                _connectionStatus.send(CONNECTING)
            }
        }
    }

    override fun onDeviceConnected(device: BluetoothDevice) {
        runBlocking {
            if (device.address == bluetoothDevice.address) {
                Timber.i("%s: CONNECTED", bluetoothDevice.address)
                _connectionStatus.send(CONNECTED)
            }
        }
    }

    override fun onDeviceDisconnecting(device: BluetoothDevice) {
        runBlocking {
            if (device.address == bluetoothDevice.address) {
                Timber.i("%s: DISCONNECTING", bluetoothDevice.address)
                _connectionStatus.send(DISCONNECTING)
            }
        }
    }

    override fun onDeviceDisconnected(device: BluetoothDevice) {
        runBlocking {
            if (device.address == bluetoothDevice.address) {
                Timber.i("%s: DISCONNECTED", bluetoothDevice.address)
                // Not ready until onDeviceReady comes again, so a bonding result after a reconnect
                // cannot send READY early.
                _ready.send(false)
                _connectionStatus.send(DISCONNECTED)
            }
        }
    }

    /**
     * A link loss takes the same path as a disconnect, so ready is cleared as well.
     */
    override fun onLinkLossOccurred(device: BluetoothDevice) = onDeviceDisconnected(device)

    override fun onServicesDiscovered(device: BluetoothDevice, optionalServicesFound: Boolean) {
    }

    override fun onDeviceReady(device: BluetoothDevice) {
        runBlocking {
            if (device.address == bluetoothDevice.address) {
                Timber.i("%s: DEVICE READY", bluetoothDevice.address)
                // Ready is set before the check runs, so the check sees true.
                _ready.send(true)
                checkDeviceReadyAndBonded()
            }
        }
    }

    override fun onBondingRequired(device: BluetoothDevice) {
        runBlocking {
            if (device.address == bluetoothDevice.address) {
                // Used only to log the addresses that are already bonded.
                val bonded = BluetoothAdapter.getDefaultAdapter().bondedDevices

                Timber.i("%s: BONDING_REQUIRED", bluetoothDevice.address)

                Timber.i("Already bonded devices: " + bonded.map { it.address })
                // Going back to WAITING_FOR_BONDING keeps the check from sending READY until a new
                // bonding result arrives.
                _bondingStatus.send(WAITING_FOR_BONDING)
            }
        }
    }

    override fun onBonded(device: BluetoothDevice) {
        runBlocking {
            if (device.address == bluetoothDevice.address) {
                Timber.i("%s: BONDED", bluetoothDevice.address)
                _bondingStatus.send(BONDED)
                checkDeviceReadyAndBonded()
            }
        }
    }

    override fun onBondingFailed(device: BluetoothDevice) {
        runBlocking {
            if (device.address == bluetoothDevice.address) {
                Timber.i("%s: BONDING FAILED", bluetoothDevice.address)
                // A failure is stored as UNBONDED, which the check turns into BONDING_FAILED once
                // the device is ready.
                _bondingStatus.send(UNBONDED)
                checkDeviceReadyAndBonded()
            }
        }
    }

    override fun onError(device: BluetoothDevice, message: String, errorCode: Int) {
    }

    override fun onDeviceNotSupported(device: BluetoothDevice) {
    }

    /**
     * Called from onDeviceReady, onBonded and onBondingFailed, so READY or BONDING_FAILED is sent
     * by whichever of them arrives last. While bonding is still WAITING_FOR_BONDING the connection
     * status is left unchanged.
     */
    internal fun checkDeviceReadyAndBonded() = runBlocking {
        // Example: if onBonded comes before onDeviceReady, ready is still false here and nothing
        // is sent; onDeviceReady then runs the check again and sends READY.
        if (_ready.value) {
            Timber.i("${bluetoothDevice.address}: is ready. mtu: ${manager.getCurrentMtu()}")
            // With this build flag off, READY is sent whatever the bonding status, even UNBONDED.
            if (!BuildConfig.REQUIRE_BONDING) {
                Timber.w("%s: bonding is not required.", bluetoothDevice.address)
                _connectionStatus.send(READY)
            } else if (_bondingStatus.value == BONDED) {
                Timber.i("${bluetoothDevice.address}: is bonded.")
                _connectionStatus.send(READY)
            } else if (_bondingStatus.value == UNBONDED) {
                Timber.i("${bluetoothDevice.address}: has failed to bond.")
                _connectionStatus.send(BONDING_FAILED)
            } else {
                Timber.i("${bluetoothDevice.address}: unknown bonding status: ${_bondingStatus.value}")
            }
        }
    }

    suspend fun send(characteristic: UUID, data: ByteArray): Unit = coroutineScope {
        // Only READY allows sending, and CONNECTED alone is not enough; otherwise the message is
        // dropped with a warning instead of being queued.
        if (_connectionStatus.value == ConnectionStatus.READY)
            manager.send(characteristic, data, debugger)
        else
            Timber.w("Trying to send without being connected. Ignoring message.")
    }


    override fun onReceive(device: BluetoothDevice, characteristic: BleCharacteristic, data: ByteArray) {
        runBlocking {
            if (device.address != bluetoothDevice.address) {
                Timber.e("Received message from Device with address ${device.address}, but was expecting messages from ${bluetoothDevice.address}")
                // Leaves only the runBlocking block, so mismatched data never reaches the receive
                // channel.
                return@runBlocking
            }
            _receive.send(data)
        }
    }

    override fun onFail(characteristic: BleCharacteristic) {
        Timber.e("onFail: $characteristic")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BleDevice) return false
        if (bluetoothDevice != other.bluetoothDevice) return false
        // Definitions are compared element by element in order, so the same definitions in a
        // different order are not equal.
        if (!manager.characteristicsDefinitions.toTypedArray().contentEquals(other.manager.characteristicsDefinitions.toTypedArray())) return false
        return true
    }

    override fun hashCode(): Int = bluetoothDevice.hashCode() + manager.hashCode()

    override fun toString(): String {
        return "BleDevice(bluetoothDevice=$bluetoothDevice, characteristics=${manager.characteristicsDefinitions})"
    }

}
