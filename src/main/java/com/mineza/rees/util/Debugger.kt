/*
 * Logs BLE send timing. Each sent packet logs the gap since the previous send, and packets that
 * decode as a MotorSetMotionRequest also have their gap checked against MAX_MOTOR_INTERVAL. Both
 * timestamps are mutable state that later sends read and overwrite. Instant and Duration need API
 * 26, so on older devices nothing is measured.
 */
package com.mineza.rees.util

import android.bluetooth.BluetoothDevice
import android.os.Build
import androidx.annotation.RequiresApi
import com.mineza.rees.library.communication.ReesService
import com.mineza.rees.proto.MotorSetMotionRequest
import eu.welnoria.ble.BleDebugger
import java.time.Duration
import java.time.Instant
import no.nordicsemi.android.ble.data.Data
import timber.log.Timber

class Debugger(private val reesService: ReesService) : BleDebugger {
    companion object {
        /**
         * In milliseconds. A gap equal to this still counts as within limits; only larger gaps log
         * an error, e.g. 1000 passes and 1001 fails.
         */
        const val MAX_MOTOR_INTERVAL = 1000
    }

    var lastBleMeasurement: Instant? = null

    var lastMotorMeasurement: Instant? = null

    override fun onDataSent(device: BluetoothDevice, data: Data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val instant = Instant.now()
            updateBleInterval(instant)
            updateMotorInterval(instant, data)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun updateBleInterval(instant: Instant) {
        // The first send only records its timestamp, since there is no earlier one to measure
        // against.
        lastBleMeasurement?.let {
            val bleDuration = Duration.between(it, instant)
            Timber.d("BLE interval: ${bleDuration.toMillis()}ms")
        }
        lastBleMeasurement = instant
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun updateMotorInterval(instant: Instant, data: Data) {
        if (data.toMotorSetMotionRequest() != null) {
            lastMotorMeasurement?.let {
                val motorDuration = Duration.between(it, instant)
                if (motorDuration.toMillis() > MAX_MOTOR_INTERVAL) {
                    Timber.e("MotorInterval was exceeded: ${motorDuration.toMillis()}ms")
                } else {
                    Timber.d("MotorInterval within limits: ${motorDuration.toMillis()}ms")
                }
            }
            // Updated only for motor requests, so the gap spans one motor command to the next and
            // skips other traffic.
            lastMotorMeasurement = instant
        }
    }

    /**
     * Null when the packet has no bytes, has no frames, or has a first frame whose message is not
     * a MotorSetMotionRequest; later frames are never examined.
     */
    private fun Data.toMotorSetMotionRequest() = value?.let {
        reesService.deserialize(it).frames.firstOrNull()?.message
    } as? MotorSetMotionRequest
}
