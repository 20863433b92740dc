/*
 * Drives a motor control screen. A poll that runs every tick either reads motor status, runway
 * setup and panel presence, or sends a move-to-hundred or move-to-zero command, depending on the
 * mode held in pollingActivity. Button hooks set on the view model switch that mode, and stop also
 * sends a stop command. A collector of the device state flow copies position, direction, runway
 * and panel flags into the view model on the main thread. A move mode returns to status polling
 * once its response shows no motion, unless IGNORE_PANEL_ABSENCE is set.
 */
package com.mineza.rees.ui.devicedetail.control

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.mineza.rees.BuildConfig
import com.mineza.rees.ble.DeviceService
import com.mineza.rees.ble.ReesDeviceState
import com.mineza.rees.ble.toMotorDirection
import com.mineza.rees.databinding.MotorControlFragmentBinding
import com.mineza.rees.deviceService
import com.mineza.rees.proto.MotorDirection
import com.mineza.rees.proto.MotorSetMotionResponse
import com.mineza.rees.util.PollingFragment
import com.mineza.rees.util.launchIO
import com.mineza.rees.util.launchMain
import kotlinx.coroutines.flow.collect
import timber.log.Timber

class MotorControlFragment : PollingFragment() {

    /**
     * Each tick of doPoll runs the branch for exactly one of these modes.
     */
    enum class PollingActivity {
        MOTOR_TO_ZERO,
        MOTOR_TO_HUNDRED,
        MOTOR_STATUS

    }

    /**
     * Written by the button hooks and by the poll coroutine. It starts in status mode, so ticks
     * before any button press only read state.
     */
    private var pollingActivity: PollingActivity = PollingActivity.MOTOR_STATUS
        set(value) {
            field = value
            Timber.d("pollingActivity set to: $value")
        }

    companion object {
        /**
         * Given to startPoll as the tick interval for doPoll.
         */
        const val INTERVAL_MOTOR: Long = 10L
    }

    private lateinit var viewModel: MotorControlViewModel
    private lateinit var deviceService: DeviceService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resolved once here so that the hooks and polls created later can use it.
        deviceService = requireContext().deviceService
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = MotorControlFragmentBinding.inflate(inflater, container, false)

        // The view model is scoped to this fragment, and each new view hands it its fresh binding.
        viewModel = ViewModelProvider(this).get(MotorControlViewModel::class.java)


        viewModel.binding = binding

        // set up the hooks for the motor commands
        viewModel.onStop = {
            pollingActivity = PollingActivity.MOTOR_STATUS
            launchIO { deviceService.motorStop() }
        }
        // Hundred and zero only change the mode. The next tick sends the command and repeats it on
        // every later tick while the mode stays.
        viewModel.onHundred = {
            pollingActivity = PollingActivity.MOTOR_TO_HUNDRED
        }
        viewModel.onZero = {
            pollingActivity = PollingActivity.MOTOR_TO_ZERO
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchIO {
            deviceService.reesDeviceState.collect {
                // The values feed the bound view model, so they are set on the main thread. A null
                // motor activity is shown as stopped.
                launchMain {
                    // The fraction is truncated, not rounded: 0.429 becomes 42, and null stays
                    // null.
                    viewModel.currentPosition = it.motorPosition.toPercentage()
                    viewModel.motorState = (
                        it.motorActivity ?: MotorDirection.DIRECTION_STOP
                    )
                    viewModel.runwayConfigured = it.isRunwayConfigured
                    viewModel.isPanelPresent = it.isPanelPresent
                }
            }
        }
    }

    override fun startPolls() {
        startPoll(INTERVAL_MOTOR, "MotorJob") {
            // use either the status of commands to get/set motor status and position
            doPoll()
        }
    }

    private suspend fun doPoll() {
        // The mode is read once when the tick starts, so a button press during the tick takes
        // effect on the next one.
        when (pollingActivity) {
            PollingActivity.MOTOR_STATUS -> {
                deviceService.getMotorStatus()
                deviceService.isRunwayConfigured()
                deviceService.isPanelPresent()
            }
            PollingActivity.MOTOR_TO_HUNDRED -> {
                val motorStatus = deviceService.motorToHundred()
                deviceService.getMotorStatus()
                // With IGNORE_PANEL_ABSENCE set, the move mode stays active until onStop resets
                // it. A mode the user chose while this tick ran is kept.
                if (isStopped(motorStatus) && !BuildConfig.IGNORE_PANEL_ABSENCE && pollingActivity == PollingActivity.MOTOR_TO_HUNDRED) {
                    pollingActivity = PollingActivity.MOTOR_STATUS
                }
            }
            PollingActivity.MOTOR_TO_ZERO -> {
                val motorStatus = deviceService.motorToZero()
                deviceService.getMotorStatus()
                if (isStopped(motorStatus) && !BuildConfig.IGNORE_PANEL_ABSENCE && pollingActivity == PollingActivity.MOTOR_TO_ZERO) {
                    pollingActivity = PollingActivity.MOTOR_STATUS
                }
            }
        }
    }
}

/**
 * A null response or a null result counts as stopped, as does an explicit stop direction.
 */
private fun isStopped(response: MotorSetMotionResponse?): Boolean {
    val motorDirection = response?.result?.toMotorDirection()
    return isStopped(motorDirection)
}

private fun isStopped(motorDirection: MotorDirection?): Boolean {
    return motorDirection == null || motorDirection == MotorDirection.DIRECTION_STOP
}

/**
 * Scales a fraction to a whole percent by truncating toward zero, so 0.999 becomes 99.
 */
fun Float?.toPercentage(): Int? {
    return this?.let { flt -> (flt * 100).toInt() }
}

private val ReesDeviceState.isMotorStopped
    get() = isStopped(this.motorActivity)
