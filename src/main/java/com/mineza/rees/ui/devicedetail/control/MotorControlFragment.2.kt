package com.mineza.rees.ui.devicedetail.control

import com.mineza.rees.ble.ReesDeviceState
import com.mineza.rees.ble.toMotorDirection
import com.mineza.rees.proto.MotorDirection
import com.mineza.rees.proto.MotorSetMotionResponse

private fun isStopped(response: MotorSetMotionResponse?): Boolean {
    val motorDirection = response?.result?.toMotorDirection()
    return isStopped(motorDirection)
}

/**
 * A missing direction counts as stopped, so a null response or result reads the same as an
 * explicit stop.
 */
private fun isStopped(motorDirection: MotorDirection?): Boolean {
    return motorDirection == null || motorDirection == MotorDirection.DIRECTION_STOP
}

/**
 * Truncates toward zero: 0.5f gives 50 and 0.999f gives 99. Null stays null.
 */
fun Float?.toPercentage(): Int? {
    return this?.let { flt -> (flt * 100).toInt() }
}

private val ReesDeviceState.isMotorStopped
    get() = isStopped(this.motorActivity)
