/*
 * Simulates the device service without a radio. Connection state lives in a conflated broadcast
 * channel, and the runway and motor methods read its latest value, change it and send it again so
 * collectors of reesDeviceState see the change. connect must run first, because the runway, motor
 * status and statistics calls check for READY. Each motor command moves a fractional position by
 * one step, and getMotorStatus publishes that position and scales it to device units.
 */
package com.mineza.rees.mock

import com.mineza.rees.ble.DeviceService
import com.mineza.rees.ble.ReesDeviceState
import com.mineza.rees.proto.BasicModuleStatistics
import com.mineza.rees.proto.ExportConfigResponse
import com.mineza.rees.proto.GetPositionResponse
import com.mineza.rees.proto.GetStatisticsResponse
import com.mineza.rees.proto.ImportConfigResponse
import com.mineza.rees.proto.MotorDirection
import com.mineza.rees.proto.MotorSetMotionResponse
import com.mineza.rees.proto.OverrunEvent
import com.mineza.rees.proto.PanelModuleStatistics
import com.mineza.rees.storage.StoredRunwayConfig

import eu.welnoria.ble.BleDevice

import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

import kotlin.math.max
import kotlin.math.min

class DeviceServiceMock : DeviceService {

    /**
     * motorMax is full travel in device units, motorSpeed is the fraction moved per motor command,
     * and the two booleans are the fixed answers for runway and panel queries.
     */
    companion object {
        private const val motorMax = 1440
        private const val motorSpeed = 0.02f
        private const val isRunwayConfigured = true
        private const val initialMotorPosition = 0.33f
        private const val isPanelPresent = true
    }

    override val deviceAddress: String = "MOCKED"

    /**
     * Starts DISCONNECTED, so value always has a state to read; new collectors get only the latest
     * state.
     */
    private val reesDeviceStateChannel =
        ConflatedBroadcastChannel(ReesDeviceState(BleDevice.ConnectionStatus.DISCONNECTED))
    override val reesDeviceState: Flow<ReesDeviceState> = reesDeviceStateChannel.asFlow()

    /**
     * Ignores the given device and publishes a fresh default state, replacing any status, position
     * or runway flag set earlier.
     */
    override suspend fun setBleDevice(bleDevice: BleDevice) {
        reesDeviceStateChannel.send(ReesDeviceState())
    }

    override suspend fun connect() {
        setConnectionStatus(BleDevice.ConnectionStatus.READY)
    }

    /**
     * Changes the current state object in place and sends that same instance again, so its other
     * fields keep their values.
     */
    suspend fun setConnectionStatus(connectionStatus: BleDevice.ConnectionStatus) {
        val currentState = reesDeviceStateChannel.value
        currentState.connectionStatus = connectionStatus
        reesDeviceStateChannel.send(currentState)
    }

    override suspend fun disconnect() {
        setConnectionStatus(BleDevice.ConnectionStatus.DISCONNECTED)

    }

    override suspend fun downloadConfig(): ExportConfigResponse {
        return ExportConfigResponse(ok = true, endstopDistance = motorMax)
    }

    override suspend fun uploadConfig(storedRunwayConfig: StoredRunwayConfig): ImportConfigResponse {
        return ImportConfigResponse(ok = true)
    }

    override suspend fun isRunwayConfigured(): Boolean {
        // Returns false while not READY and leaves the state untouched; otherwise it records the
        // configured flag in the published state before returning it.
        return isConnected() && run {
            val currentState = reesDeviceStateChannel.value
            currentState.isRunwayConfigured = isRunwayConfigured
            reesDeviceStateChannel.send(currentState)
            isRunwayConfigured
        }
    }

    /**
     * Last commanded direction; only getMotorStatus copies it into the published state.
     */
    var motorActivity: MotorDirection = MotorDirection.DIRECTION_STOP
    /**
     * Fraction of motorMax from 0 to 1; null until the first motor command or status read, which
     * both start from initialMotorPosition.
     */
    var motorPosition: Float? = null


    override suspend fun motorStop(): MotorSetMotionResponse {
        motorActivity = MotorDirection.DIRECTION_STOP
        return MotorSetMotionResponse()
    }

    override suspend fun motorToZero(): MotorSetMotionResponse {
        // No timer runs, so each call moves one step. From null, 0.33 - 0.02 gives 0.31 and the
        // direction is DIRECTION_0PCT until the clamp reaches 0.
        motorPosition = max((motorPosition ?: initialMotorPosition).minus(motorSpeed), 0f)
        motorActivity = when ((motorPosition ?: initialMotorPosition) <= 0f) {
            true -> MotorDirection.DIRECTION_STOP
            else -> MotorDirection.DIRECTION_0PCT
        }

        return MotorSetMotionResponse()
    }

    override suspend fun motorToHundred(): MotorSetMotionResponse {
        // Position is a fraction of motorMax, so full travel is 1.0
        motorPosition =
                min((motorPosition ?: initialMotorPosition).plus(motorSpeed), 1f)
        // From 0.99, adding 0.02 gives 1.01, which is clamped to 1, so this call switches the
        // direction to STOP.
        motorActivity = when ((motorPosition ?: initialMotorPosition) >= 1f) {
            true -> MotorDirection.DIRECTION_STOP
            else -> MotorDirection.DIRECTION_100PCT
        }
        return MotorSetMotionResponse()
    }

    override suspend fun getMotorStatus(): GetPositionResponse {
        return if (isConnected()) {
            // Fixes the starting position on the first read, so later steps begin from 0.33.
            motorPosition = motorPosition ?: initialMotorPosition

            val currentState = reesDeviceStateChannel.value
            currentState.motorActivity = motorActivity
            currentState.motorPosition = motorPosition

            reesDeviceStateChannel.send(currentState)

            GetPositionResponse(
                isValid = true,
                currentPosition = (motorPosition!! * motorMax).toInt(),
                maxPosition = motorMax
            )
        } else {
            // A read while disconnected leaves the state and position unchanged.
            GetPositionResponse(isValid = false)
        }
    }

    override suspend fun isPanelPresent(): Boolean {
        return isPanelPresent
    }

    private fun isConnected(): Boolean {
        return reesDeviceStateChannel.value.connectionStatus == BleDevice.ConnectionStatus.READY
    }

    override suspend fun getStats(): GetStatisticsResponse {
        // Polls every 300 ms with no timeout until a connect call sets READY; the returned figures
        // are constants.
        while (!isConnected()) {
            delay(300)
        }

        return GetStatisticsResponse(
            basic = BasicModuleStatistics(
                powerCycleCount = 2,
                motion0pctStartCount = 133,
                motion100pctStartCount = 123,
                poweredTimeSeconds = 23123473,
                motorRunning0pctSeconds = 2981,
                motorRunning100pctSeconds = 21244,
                relay0pctSwitchCount = 123,
                relay100pctSwitchCount = 287,
                relaySafetySwitchCount = 875,
                relayExtra1SwitchCount = 239,
                adjusted0pctCount = 45,
                adjusted100pctCount = 23,
                adjusted0pctLastTimestamp = 1234567,
                adjusted100pctLastTimestamp = 1234567,
                last0pctOverrun = OverrunEvent(123, 1624262444),
                last100pctOverrun = OverrunEvent(22, 1630483244),
            ), panel = PanelModuleStatistics(
                powerCycleCount = 2,
                poweredTimeSeconds = 2,
                motorCommanded0pctSeconds = 2,
                motorCommanded100pctSeconds = 2,
                relay0pctSwitchCount = 2,
                relay100pctSwitchCount = 2,
                relaySafetySwitchCount = 2,
                relayExtra3SwitchCount = 2,
                relayExtra4SwitchCount = 2,
                climatePc0pctActiveSeconds = 2,
                climatePc100pctActiveSeconds = 2
            )
        )
    }
}
