/*
 * Holds the last known state of one device: its connection status plus optional readings and
 * settings, where null means no value has been set.
 */
package com.mineza.rees.ble

import com.mineza.rees.proto.ExtraOutputsConfig
import com.mineza.rees.proto.FeedbackConfig
import com.mineza.rees.proto.MotorDirection
import eu.welnoria.ble.BleDevice

/**
 * Every field has a default, so ReesDeviceState() describes a disconnected device with nothing
 * else known.
 */
data class ReesDeviceState(
    var connectionStatus: BleDevice.ConnectionStatus = BleDevice.ConnectionStatus.DISCONNECTED,
    var endstopDistance: Int? = null,
    var feedbackConfig: FeedbackConfig? = null,
    var extraOutputsConfig: ExtraOutputsConfig? = null,
    var motorPosition: Float? = null,
    var isRunwayConfigured: Boolean? = null,
    var isPanelPresent: Boolean? = null,
    var motorActivity: MotorDirection? = null
)
