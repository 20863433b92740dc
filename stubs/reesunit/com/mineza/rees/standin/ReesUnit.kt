// Stand-in for a REES motor unit (a Bluetooth LE peripheral that can't be had here), for Robolectric runs.
// It answers on the real path: the Nordic scanner and BleManager over Robolectric's Bluetooth shadows. It advertises
// as "REES", serves GATT service 91c10001-... with TX 91c10002-... (write) and RX 91c10003-... (indicate + CCCD),
// reads each request frame written to TX with the app's own ReesParser and answers it with one response frame on RX,
// computed from its own state (motor position and motion, runway adjustment, panel, stored config, statistics).
// Use: ReesUnit().install() before the app scans or connects; set its state fields per run, read received/position/
// motion/config; ReesUnit.runPumping / pumpUntil run the main looper while the app works on Dispatchers.IO. The app
// must connect through the adapter's cached device (BluetoothAdapter.getRemoteDevice(address) or the unit's scan
// result): that instance carries the unit's connection hook.
package com.mineza.rees.standin

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.os.Handler
import android.os.Looper
import com.mineza.rees.library.communication.ReesParser
import com.mineza.rees.proto.AdjustmentState
import com.mineza.rees.proto.BasicModuleStatistics
import com.mineza.rees.proto.ExportConfigRequest
import com.mineza.rees.proto.ExportConfigResponse
import com.mineza.rees.proto.GetBasicStateRequest
import com.mineza.rees.proto.GetBasicStateResponse
import com.mineza.rees.proto.GetPanelStateRequest
import com.mineza.rees.proto.GetPanelStateResponse
import com.mineza.rees.proto.GetPositionRequest
import com.mineza.rees.proto.GetPositionResponse
import com.mineza.rees.proto.GetStatisticsRequest
import com.mineza.rees.proto.GetStatisticsResponse
import com.mineza.rees.proto.ImportConfigRequest
import com.mineza.rees.proto.ImportConfigResponse
import com.mineza.rees.proto.MotorDirection
import com.mineza.rees.proto.MotorSetMotionRequest
import com.mineza.rees.proto.MotorSetMotionResponse
import com.mineza.rees.proto.MotorSetMotionResponse.Result
import com.mineza.rees.proto.PanelModuleStatistics
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

class ReesUnit(val address: String = "C0:DE:00:00:00:01", val name: String = "REES") {
    companion object {
        val SERVICE: UUID = UUID.fromString("91c10001-5574-46e9-953f-682a03abd2b1")
        val TX: UUID = UUID.fromString("91c10002-5574-46e9-953f-682a03abd2b1")
        val RX: UUID = UUID.fromString("91c10003-5574-46e9-953f-682a03abd2b1")
        private val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        const val ADVERTISING_INTERVAL_MS = 100L
        const val CONNECT_DELAY_MS = 300L
        /** A motion runs on only while motion requests keep coming within this gap. */
        const val MOTION_KEEP_ALIVE_MS = 3000L

        /** Runs the main looper (with its fake clock) until [done], or fails after [timeoutMs] of real time. */
        fun pumpUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out after $timeoutMs ms" }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                Thread.sleep(2)
            }
        }

        /** Runs [block] on Dispatchers.IO while the main looper is pumped; returns its result or throws its error. */
        fun <T> runPumping(timeoutMs: Long = 10_000, block: suspend CoroutineScope.() -> T): T {
            val result = GlobalScope.async(Dispatchers.IO, block = block)
            pumpUntil(timeoutMs) { result.isCompleted }
            return runBlocking { result.await() }
        }
    }

    // State, settable per run.
    /** Advertising and accepting connections. Set false: out of range, the link drops and connecting fails. */
    var inRange = true
        set(value) { field = value; if (!value) link?.let { shadowOf(it.gatt).notifyDisconnection(address) } }
    var panelPresent = true
    var runwayAdjusted = true
    /** false: replies are kept back (the unit never answers) until [flushReplies]. */
    var replying = true
    /** The next reply frame goes out with a broken payload CRC. */
    var corruptNextReply = false
    /** Largest indication payload (default MTU 23 - 3); longer replies are split. */
    var chunkSize = 20
    var maxPosition = 1000
    var position = 0
    /** Positions per second while the motor runs. */
    var speed = 2000
    /** The config last imported (a fresh unit holds this one); export returns it. */
    var config = ImportConfigRequest(endstopDistance = 1200)
    var powerCycleCount = 1
    var motion0pctStartCount = 0
    var motion100pctStartCount = 0

    // State to read.
    /** Every request message received, in order. */
    val received = mutableListOf<Any>()
    val connected get() = link != null
    /** Last motion state reported (STOPPED, RUNNING_TO_x, REACHED_x, ...). */
    var motion: Result = Result.STOPPED
        private set

    lateinit var device: BluetoothDevice
        private set

    private val handler = Handler(Looper.getMainLooper())
    private var link: Link? = null
    private var txBuffer = byteArrayOf()
    private val keptReplies = mutableListOf<ByteArray>()
    private var motionTarget: MotorDirection = MotorDirection.DIRECTION_STOP
    private var motionFrom = 0
    private var motionStartedAt = 0L
    private var lastMotionRequestAt = 0L

    /** Puts the unit into this Robolectric environment: Bluetooth on, device known to the adapter, advertising. */
    fun install(): ReesUnit {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { gatt -> onNewGatt(gatt) }
        handler.post(::advertise)
        return this
    }

    /** Power off and on: the link drops, a running motion stops, the power cycle counter grows. */
    fun powerCycle() {
        link?.let { shadowOf(it.gatt).notifyDisconnection(address) }
        motionTarget = MotorDirection.DIRECTION_STOP
        motion = Result.STOPPED
        powerCycleCount++
    }

    /** Sends the replies kept back while [replying] was false, as one stream split into indications. */
    fun flushReplies() {
        val stream = keptReplies.fold(byteArrayOf()) { all, frame -> all + frame }
        keptReplies.clear()
        indicate(stream)
    }

    private fun advertise() {
        if (inRange) {
            val record = ScanRecord.parseFromBytes(byteArrayOf((name.length + 1).toByte(), 0x09) + name.toByteArray())
            val result = android.bluetooth.le.ScanResult(device, record, -50, System.nanoTime())
            val scanner = BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner
            shadowOf(scanner).scanCallbacks.toList().forEach { it.onScanResult(1, result) }
        }
        handler.postDelayed(::advertise, ADVERTISING_INTERVAL_MS)
    }

    private fun onNewGatt(gatt: BluetoothGatt) {
        val app = shadowOf(gatt).gattCallback
        val service = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(BluetoothGattCharacteristic(TX, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
        val rx = BluetoothGattCharacteristic(RX, BluetoothGattCharacteristic.PROPERTY_INDICATE, BluetoothGattCharacteristic.PERMISSION_READ)
        rx.addDescriptor(BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
        service.addCharacteristic(rx)
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(gatt).allowCharacteristicNotification(rx)
        val link = Link(gatt, app, rx)
        txBuffer = byteArrayOf()
        shadowOf(gatt).setGattCallback(link)
        // A real link takes a while to come up: CONNECT_DELAY_MS of real time (the app's reconnect delay is real time).
        Thread {
            Thread.sleep(CONNECT_DELAY_MS)
            handler.post {
                if (inRange) {
                    this.link = link
                    shadowOf(gatt).notifyConnection(address)
                } else {
                    // Out of range: the connection attempt times out with GATT_ERROR.
                    handler.postDelayed({ app.onConnectionStateChange(gatt, 133, BluetoothGatt.STATE_DISCONNECTED) }, 1000)
                }
            }
        }.start()
    }

    private fun onWrite(data: ByteArray) = handler.post {
        val parsed = ReesParser.parse(txBuffer + data)
        txBuffer = parsed.buffer
        for (frame in parsed.frames.filter { it.crcValid }) {
            received += frame.message
            val reply = answer(frame.message) ?: continue
            var raw = ReesParser.serialize(reply).raw
            if (corruptNextReply) {
                corruptNextReply = false
                raw = raw.copyOf().also { it[it.size - 1] = (it[it.size - 1] + 1).toByte() }
            }
            if (replying) indicate(raw) else keptReplies += raw
        }
    }

    private fun indicate(stream: ByteArray) {
        val link = link ?: return
        if (!link.indicating) return
        stream.toList().chunked(chunkSize).forEach { chunk ->
            handler.post {
                if (this.link === link) {
                    link.rx.value = chunk.toByteArray()
                    link.app.onCharacteristicChanged(link.gatt, link.rx)
                }
            }
        }
    }

    private fun answer(request: Any): Any? = when (request) {
        is GetPositionRequest -> { move(); GetPositionResponse(runwayAdjusted, position, maxPosition) }
        is MotorSetMotionRequest -> MotorSetMotionResponse(setMotion(request.direction))
        is GetBasicStateRequest -> GetBasicStateResponse(if (runwayAdjusted) AdjustmentState.ADJUSTMENT_VALID else AdjustmentState.ADJUSTMENT_INVALID)
        is GetPanelStateRequest -> GetPanelStateResponse(panelPresent)
        is GetStatisticsRequest -> GetStatisticsResponse(
            basic = BasicModuleStatistics(
                powerCycleCount = powerCycleCount,
                motion0pctStartCount = motion0pctStartCount,
                motion100pctStartCount = motion100pctStartCount
            ),
            panel = if (panelPresent) PanelModuleStatistics(powerCycleCount = powerCycleCount) else null
        )
        is ExportConfigRequest -> ExportConfigResponse(true, config.endstopDistance, config.feedbackConfig, config.extraOutputsConfig)
        is ImportConfigRequest -> { config = request; ImportConfigResponse(true) }
        else -> null
    }

    private fun setMotion(direction: MotorDirection): Result {
        move()
        val now = System.currentTimeMillis()
        val target = if (direction == MotorDirection.DIRECTION_100PCT) maxPosition else 0
        motion = when {
            direction == MotorDirection.DIRECTION_STOP -> { motionTarget = direction; Result.STOPPED }
            !runwayAdjusted -> Result.NOT_CONFIGURED
            !panelPresent -> Result.NO_PANEL_PRESENT
            position == target -> if (target == 0) Result.REACHED_0PCT else Result.REACHED_100PCT
            else -> {
                if (motionTarget != direction) {
                    if (target == 0) motion0pctStartCount++ else motion100pctStartCount++
                    motionTarget = direction
                    motionFrom = position
                    motionStartedAt = now
                }
                lastMotionRequestAt = now
                if (target == 0) Result.RUNNING_TO_0PCT else Result.RUNNING_TO_100PCT
            }
        }
        return motion
    }

    /** Brings the position up to now; the motor stops at its end or when motion requests stopped coming. */
    private fun move() {
        if (motionTarget == MotorDirection.DIRECTION_STOP) return
        val now = System.currentTimeMillis()
        val until = minOf(now, lastMotionRequestAt + MOTION_KEEP_ALIVE_MS)
        val travelled = ((until - motionStartedAt) * speed / 1000).toInt()
        val up = motionTarget == MotorDirection.DIRECTION_100PCT
        position = (if (up) motionFrom + travelled else motionFrom - travelled).coerceIn(0, maxPosition)
        if (position == (if (up) maxPosition else 0)) {
            motionTarget = MotorDirection.DIRECTION_STOP
            motion = if (up) Result.REACHED_100PCT else Result.REACHED_0PCT
        } else if (until < now) {
            motionTarget = MotorDirection.DIRECTION_STOP
            motion = Result.STOPPED
        }
    }

    /** One connection: forwards every GATT callback to the app's, watching TX writes, the CCCD and the link. */
    private inner class Link(val gatt: BluetoothGatt, val app: BluetoothGattCallback, val rx: BluetoothGattCharacteristic) :
        BluetoothGattCallback() {
        var indicating = false

        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothGatt.STATE_DISCONNECTED && link === this) link = null
            app.onConnectionStateChange(g, status, newState)
        }

        override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            if (c.uuid == TX && status == BluetoothGatt.GATT_SUCCESS) onWrite(c.value.copyOf())
            app.onCharacteristicWrite(g, c, status)
        }

        override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) {
            if (d.characteristic.uuid == RX) indicating = d.value.contentEquals(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)
            app.onDescriptorWrite(g, d, status)
        }

        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)
        override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) = app.onCharacteristicRead(g, c, status)
        override fun onDescriptorRead(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = app.onDescriptorRead(g, d, status)
        override fun onCharacteristicChanged(g: BluetoothGatt, c: BluetoothGattCharacteristic) = app.onCharacteristicChanged(g, c)
        override fun onReliableWriteCompleted(g: BluetoothGatt, status: Int) = app.onReliableWriteCompleted(g, status)
        override fun onReadRemoteRssi(g: BluetoothGatt, rssi: Int, status: Int) = app.onReadRemoteRssi(g, rssi, status)
        override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(g, mtu, status)
        override fun onPhyUpdate(g: BluetoothGatt, tx: Int, rx: Int, status: Int) = app.onPhyUpdate(g, tx, rx, status)
        override fun onPhyRead(g: BluetoothGatt, tx: Int, rx: Int, status: Int) = app.onPhyRead(g, tx, rx, status)
    }
}
