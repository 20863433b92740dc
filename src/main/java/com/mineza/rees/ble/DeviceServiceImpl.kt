package com.mineza.rees.ble

import android.content.Context

import com.mineza.rees.proto.MotorDirection
import com.mineza.rees.proto.MotorSetMotionResponse

import eu.welnoria.ble.BleDevice

import no.nordicsemi.android.support.v18.scanner.ScanResult

/**
 * Every device built from a scan result gets the same UART TX and RX characteristic definitions.
 */
fun ScanResult.toBleDevice(context: Context): BleDevice {
    return BleDevice(
        context,
        device,
        CHARACTERISTIC_DEFINITIONS
    )
}

/**
 * Only the two RUNNING results map to a moving direction. Reached ends, stops, error results and
 * unrecognized values all map to DIRECTION_STOP.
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
