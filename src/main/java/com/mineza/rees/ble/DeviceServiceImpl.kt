/*
 * Binds to one BleDevice and turns its byte stream into request replies and a shared
 * ReesDeviceState. Each command method wraps a command in a Request, queues it, writes its
 * serialized frame to the TX characteristic and then calls receive() for the answer. A receive job
 * appends incoming bytes to a buffer, deserializes complete frames, hands each frame to the next
 * popped request and folds known reply types into the state. A status job mirrors the connection
 * status into that state and releases queued requests whenever the status is not READY.
 * setBleDevice must run first; until the status is READY, requests are released with returnNull at
 * once.
 */
package com.mineza.rees.ble

import android.content.Context

import com.mineza.rees.library.communication.ParseResult
import com.mineza.rees.library.communication.ReesService
import com.mineza.rees.library.communication.commands.config.DownloadConfigCommand
import com.mineza.rees.library.communication.commands.config.UploadConfigCommand
import com.mineza.rees.library.communication.commands.motor.MotorCommand
import com.mineza.rees.library.communication.commands.status.BasicStateCommand
import com.mineza.rees.library.communication.commands.status.MotorStatusCommand
import com.mineza.rees.library.communication.commands.status.PanelStateCommand
import com.mineza.rees.library.communication.commands.status.StatisticsCommand
import com.mineza.rees.proto.AdjustmentState
import com.mineza.rees.proto.ExportConfigResponse
import com.mineza.rees.proto.GetBasicStateResponse
import com.mineza.rees.proto.GetPanelStateResponse
import com.mineza.rees.proto.GetPositionResponse
import com.mineza.rees.proto.GetStatisticsResponse
import com.mineza.rees.proto.ImportConfigResponse
import com.mineza.rees.proto.MotorDirection
import com.mineza.rees.proto.MotorSetMotionResponse
import com.mineza.rees.storage.StoredRunwayConfig
import com.mineza.rees.util.launchIO

import eu.welnoria.ble.BleDebugger
import eu.welnoria.ble.BleDevice

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import no.nordicsemi.android.support.v18.scanner.ScanResult

import timber.log.Timber

/**
 * Wraps a scan result's platform device in a BleDevice that is given the UART characteristic
 * definitions.
 */
fun ScanResult.toBleDevice(context: Context): BleDevice {
    return BleDevice(
        context,
        device,
        CHARACTERISTIC_DEFINITIONS
    )
}

/**
 * Only the two RUNNING results map to a moving direction. Reaching an end, a safety stop, busy,
 * unconfigured, no panel or an unrecognized value all count as stopped; for example,
 * REACHED_100PCT gives DIRECTION_STOP.
 */
fun MotorSetMotionResponse.Result.toMotorDirection(): MotorDirection = when (this) {
    MotorSetMotionResponse.Result.STOPPED -> MotorDirection.DIRECTION_STOP
    MotorSetMotionResponse.Result.RUNNING_TO_0PCT -> MotorDirection.DIRECTION_0PCT
    MotorSetMotionResponse.Result.RUNNING_TO_100PCT -> MotorDirection.DIRECTION_100PCT
    MotorSetMotionResponse.Result.REACHED_0PCT -> MotorDirection.DIRECTION_STOP
    MotorSetMotionResponse.Result.REACHED_100PCT -> MotorDirection.DIRECTION_STOP
    MotorSetMotionResponse.Result.SAFETY_STOP -> MotorDirection.DIRECTION_STOP
    MotorSetMotionResponse.Result.UI_BUSY -> MotorDirection.DIRECTION_STOP
    MotorSetMotionResponse.Result.NOT_CONFIGURED -> MotorDirection.DIRECTION_STOP
    MotorSetMotionResponse.Result.NO_PANEL_PRESENT -> MotorDirection.DIRECTION_STOP
    is MotorSetMotionResponse.Result.UNRECOGNIZED -> MotorDirection.DIRECTION_STOP
}

/**
 * The optional debugger is attached to each device set through setBleDevice.
 */
class DeviceServiceImpl ( val reesService: ReesService, private val debugger: BleDebugger? = null) : DeviceService {

    /**
     * Current device, null until setBleDevice runs; connect and disconnect do nothing while it is
     * null.
     */
    private var bleDevice: BleDevice? = null
    private var onReceiveJob: Job? = null
    private var onConnectionStatusJob: Job? = null

    private val TX_UUID: UUID = UUID.fromString(TX_CHARACTERISTIC_UUID)
    /**
     * Bytes received but not yet consumed as a complete frame, written by the receive job in this
     * class.
     */
    val buffer = ByteArrayBuffer()

    /**
     * Serializes the read-modify-send cycles in updateReesState so that concurrent updates from
     * the two jobs are not lost.
     */
    private val reesStateMutex = Mutex()
    /**
     * Conflated, so collectors of reesDeviceState see only the latest state; it starts from a
     * default ReesDeviceState.
     */
    private val reesDeviceStateChannel = ConflatedBroadcastChannel(ReesDeviceState())

    override val deviceAddress: String?
        get() = bleDevice?.address

    override val reesDeviceState = reesDeviceStateChannel.asFlow()

    private fun isConnected() =
        reesDeviceStateChannel.value.connectionStatus == BleDevice.ConnectionStatus.READY

    /**
     * Requests that were written but not yet answered. Frames are matched to them by popping one
     * request per frame, so replies line up with requests only if the write order equals the queue
     * order.
     */
    private val requestQueue: Queue<Request<*>> = Queue()

    override suspend fun setBleDevice(bleDevice: BleDevice) {
        if (bleDevice == null) {
            throw IllegalArgumentException("BleDevice should not be null in the actual implementation, only in mocks")
        }
        // Choosing the same address again leaves the current connection and jobs untouched.
        if (bleDevice.address == this.bleDevice?.address) {
            Timber.v("Already using device ${bleDevice.address}")
            return
        }

        disconnect()
        setupDevice(bleDevice)
    }

    private suspend fun setupDevice(bleDevice: BleDevice) {
        this.bleDevice = bleDevice
        bleDevice.debugger = debugger

        // A new device starts from a fresh default state, so nothing from the previous device
        // remains. It is sent before the collectors start, so it cannot undo their first updates.
        reesDeviceStateChannel.send(ReesDeviceState())

        // Cancelling the old job stops bytes from the previous device from reaching the shared
        // buffer and queue.
        onReceiveJob?.cancel()
        onReceiveJob = GlobalScope.launchIO {
            bleDevice.receive.collect { data ->
                buffer.add(data)
                // Deserializes the whole accumulated buffer, not just this chunk, so a frame split
                // across notifications is parsed once its last part arrives.
                val parseResult: ParseResult = reesService.deserialize(buffer.get())
                // Keeps the unparsed remainder returned by deserialize as the start of the next
                // round.
                buffer.set(parseResult.buffer)

                for (frame in parseResult.frames) {
                    Timber.d("REES <- $frame")

                    // A corrupt frame still consumes one pending request and fails it with
                    // CrcException, so later replies stay aligned with later requests.
                    if (!frame.crcValid) {
                        requestQueue.pop()?.returnError(CrcException())

                        continue
                    }

                    val request = requestQueue.pop()
                    try {
                        request?.returnResponse(frame.message)
                    } catch (e: ClassCastException) {
                        // Two concurrent senders can write in the other order than they queued. A
                        // reply of another type then fails that request, not this collector.
                        request?.returnError(e)
                    }

                    val message = frame.message
                    // Separately from answering the request, known reply types update the shared
                    // state; other message types change nothing here.
                    when (message) {
                        is ExportConfigResponse -> updateReesState {
                            endstopDistance = message.endstopDistance
                            extraOutputsConfig = message.extraOutputsConfig
                            feedbackConfig = message.feedbackConfig
                        }
                        is GetPositionResponse -> updateReesState {
                            // Position as a fraction of maxPosition, clamped to 0..1; for example,
                            // 250 of 1000 gives 0.25 and 1200 of 1000 gives 1.
                            motorPosition = Math.max(
                                0f,
                                Math.min(message.currentPosition.toFloat() / message.maxPosition, 1f)
                            )
                        }
                        is GetBasicStateResponse -> updateReesState {
                            // Configured only when the adjustment state is exactly
                            // ADJUSTMENT_VALID.
                            isRunwayConfigured = message.adjustmentState == AdjustmentState.ADJUSTMENT_VALID
                        }
                        is GetPanelStateResponse -> updateReesState {
                            isPanelPresent = message.isPresent
                        }
                        is MotorSetMotionResponse -> updateReesState {
                            motorActivity = message.result.toMotorDirection()
                        }
                    }
                }
            }
        }

        // Replaced like the receive job, so only the newest device's status feeds the state.
        onConnectionStatusJob?.cancel()
        onConnectionStatusJob = GlobalScope.launchIO {
            try {
                bleDevice.connectionStatus.collect { connectionStatus ->
                    updateReesState { this.connectionStatus = connectionStatus }

                    if (connectionStatus != BleDevice.ConnectionStatus.READY) {
                        // pending requests will never get an answer, release their waiters
                        requestQueue.forEach {
                            // Each returnNull runs in its own launched coroutine, so the collector
                            // goes straight on to clear the queue without waiting for the waiters.
                            launchIO {
                                it.returnNull()
                            }
                        }
                        requestQueue.clear()
                    }
                }
            } catch (e: IllegalStateException) {
                // A failing status flow ends this job with a warning instead of an exception, and
                // status updates stop until another device is set.
                Timber.w(e, "Could not collect connectionstatus")
            }
        }
    }

    /**
     * Applies block to the current state object in place and sends that same object again. This
     * happens under the mutex so two updates cannot read the same old state and overwrite each
     * other.
     */
    private suspend fun updateReesState(block: ReesDeviceState.() -> Unit) {
        reesStateMutex.withLock {
            val state = reesDeviceStateChannel.value
            state.apply(block)
            reesDeviceStateChannel.send(state)
        }
    }

    override suspend fun connect() {
        bleDevice?.connect()
    }

    override suspend fun disconnect() {
        bleDevice?.disconnect()
    }

    /**
     * The write runs on a separate IO coroutine, so the caller goes on to receive() without
     * waiting for the request to be queued.
     */
    private fun send(request: Request<*>) =
        GlobalScope.launch (Dispatchers.IO) {
            sendRequest(request)
        }

    private suspend fun sendRequest(request: Request<*>) {
        // Without a READY connection nothing is queued or written; the request is released with
        // returnNull straight away.
        if (reesDeviceStateChannel.value.connectionStatus != BleDevice.ConnectionStatus.READY) {
            request.returnNull()
            return
        }

        // Queued before writing so that a reply that arrives quickly already finds its request.
        requestQueue.add(request)
        val frame = reesService.serialize(request.command)

        Timber.d("REES -> $frame")
        bleDevice?.send(TX_UUID, frame.raw)
    }

    /**
     * Like the other command methods, it returns what receive() yields once the receive job
     * answers or fails the request, or the status job releases it.
     */
    override suspend fun downloadConfig() = Request<ExportConfigResponse>(
        DownloadConfigCommand()
    ).run {
        send(this)
        this.receive()
    }

    override suspend fun uploadConfig(storedRunwayConfig: StoredRunwayConfig) = Request<ImportConfigResponse>(
        UploadConfigCommand(
            storedRunwayConfig.endstopDistance,
            storedRunwayConfig.feedbackConfig,
            storedRunwayConfig.extraOutputsConfig
        )
    ).run {
        send(this)
        this.receive()
    }

    /**
     * Passes a Converter so the caller gets a Boolean instead of the raw reply.
     */
    override suspend fun isRunwayConfigured() = Request<Boolean>(
        BasicStateCommand(),
        object: Converter<Boolean> {
            override fun convert(response: Any?): Boolean {
                // A null response gives false, because null is not ADJUSTMENT_VALID.
                val convertedResponse = response as GetBasicStateResponse?
                return convertedResponse?.adjustmentState == AdjustmentState.ADJUSTMENT_VALID
            }
        }
    ).run {
        send(this)
        this.receive()
    }

    override suspend fun isPanelPresent() = Request<Boolean>(
        PanelStateCommand(),
        object: Converter<Boolean> {
            override fun convert(response: Any?): Boolean {
                // A null response gives false, as does a panel reported absent.
                val convertedResponse = response as GetPanelStateResponse?
                return convertedResponse != null && convertedResponse.isPresent
            }
        }
    ).run {
        // Calls sendRequest directly, so the request is queued or released before receive() is
        // reached, unlike the methods that use send.
        sendRequest(this)
        this.receive()
    }

    /**
     * The three motor methods differ only in the direction sent; their replies also update
     * motorActivity through the receive job.
     */
    override suspend fun motorStop() = Request<MotorSetMotionResponse>(MotorCommand(MotorDirection.DIRECTION_STOP)).run {
        send(this)
        this.receive()
    }

    override suspend fun motorToZero() = Request<MotorSetMotionResponse>(MotorCommand(MotorDirection.DIRECTION_0PCT)).run {
        send(this)
        this.receive()
    }

    override suspend fun motorToHundred() = Request<MotorSetMotionResponse>(MotorCommand(MotorDirection.DIRECTION_100PCT)).run {
        send(this)
        this.receive()
    }

    /**
     * Besides being returned, the reply's position also updates motorPosition in the shared state
     * through the receive job.
     */
    override suspend fun getMotorStatus() = Request<GetPositionResponse>(MotorStatusCommand()).run {
        send(this)
        this.receive()
    }

    override suspend fun getStats() = Request<GetStatisticsResponse>(StatisticsCommand()).run {
        send(this)
        this.receive()
    }
}
