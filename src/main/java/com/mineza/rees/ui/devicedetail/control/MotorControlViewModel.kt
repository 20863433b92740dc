/*
 * Keeps the motor-control screen's views in step with four pieces of device state: whether the
 * runway endpoints are configured, whether a panel is present, the position in percent and the
 * motor direction. Each state setter stores its value, redraws its own views and then recomputes
 * which buttons are enabled. Assigning binding wires the three buttons to the onZero, onStop and
 * onHundred callbacks and redraws the runway, position and button states. Every redraw is skipped
 * while binding is null, so state may be set before any view exists and is applied once a binding
 * arrives.
 */
package com.mineza.rees.ui.devicedetail.control

import android.view.View

import androidx.lifecycle.ViewModel

import com.mineza.rees.BuildConfig
import com.mineza.rees.databinding.MotorControlFragmentBinding
import com.mineza.rees.proto.MotorDirection

class MotorControlViewModel : ViewModel() {
    var binding: MotorControlFragmentBinding? = null
        set(value) {
            field = value

            if (value != null) {
                // The listener reads the callback when the button is clicked, so a callback
                // assigned after the binding still takes effect.
                value.zeroButton.setOnClickListener {
                    onZero?.invoke()
                }
                value.stopButton.setOnClickListener {
                    onStop?.invoke()
                }
                value.hundredButton.setOnClickListener {
                    onHundred?.invoke()
                }
            }

            // These run after the field is stored so they draw any state that was set before this
            // binding was attached.
            updateRunwayConfigured()
            updateCurrentPosition()
            updateButtonsEnabled()
        }

    /**
     * A null value means not yet known and shows the loading indicator; true shows the check, and
     * false shows the cross plus the instruction.
     */
    var runwayConfigured: Boolean? = null
        set(value) {
            field = value

            updateRunwayConfigured()
            updateButtonsEnabled()
        }

    private fun updateRunwayConfigured() {
        binding?.let { binding ->
            if (runwayConfigured == null) {
                binding.endpointConfiguredLoading.visibility = View.VISIBLE
                binding.endpointConfiguredCheck.visibility = View.GONE
                binding.endpointConfiguredCross.visibility = View.GONE
            } else if (runwayConfigured == true) {
                binding.endpointConfiguredLoading.visibility = View.GONE
                binding.endpointConfiguredCheck.visibility = View.VISIBLE
                binding.endpointConfiguredCross.visibility = View.GONE
                binding.endpointConfiguredInstruction.visibility = View.GONE
            } else if (runwayConfigured == false) {
                binding.endpointConfiguredLoading.visibility = View.GONE
                binding.endpointConfiguredCheck.visibility = View.GONE
                binding.endpointConfiguredCross.visibility = View.VISIBLE
                binding.endpointConfiguredInstruction.visibility = View.VISIBLE
            }
        }
    }

    var isPanelPresent: Boolean? = null
        set(value) {
            field = value

            updatePanelPresent()
            updateButtonsEnabled()
        }

    private fun updatePanelPresent() {
        binding?.let { binding ->
            if (isPanelPresent == null) {
                binding.panelPresentLoading.visibility = View.VISIBLE
                binding.panelPresentCheck.visibility = View.GONE
                binding.panelPresentCross.visibility = View.GONE
            } else if (isPanelPresent == true) {
                binding.panelPresentLoading.visibility = View.GONE
                binding.panelPresentCheck.visibility = View.VISIBLE
                binding.panelPresentCross.visibility = View.GONE
            } else if (isPanelPresent == false) {
                binding.panelPresentLoading.visibility = View.GONE
                binding.panelPresentCheck.visibility = View.GONE
                binding.panelPresentCross.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A null position shows the loading indicator instead of a percentage.
     */
    var currentPosition: Int? = null
        set(value) {
            field = value

            updateCurrentPosition()
        }

    private fun updateCurrentPosition() {
        binding?.let { binding ->
            if (currentPosition != null) {
                binding.currentPositionText.text = "${currentPosition}%"
                binding.currentPositionText.visibility = View.VISIBLE
                binding.currentPositionLoading.visibility = View.GONE
            } else {
                binding.currentPositionText.visibility = View.GONE
                binding.currentPositionLoading.visibility = View.VISIBLE
            }

            // For example, 42 shows "42%" with the line at 42 and enabled, while null sets the
            // line to 0 and disables it.
            binding.currentPositionLine.progress = currentPosition ?: 0
            binding.currentPositionLine.isEnabled = currentPosition != null
        }
    }

    /**
     * The default of DIRECTION_STOP keeps the stop button disabled until a moving direction is
     * set.
     */
    var motorState: MotorDirection = MotorDirection.DIRECTION_STOP
        set(value) {
            field = value

            updateButtonsEnabled()
        }

    /**
     * Every button first needs controlsEnabled; stop also needs the motor to be moving.
     */
    private fun updateButtonsEnabled() {
        binding?.let { binding ->
            binding.zeroButton.isEnabled = controlsEnabled && canGoTo0
            binding.stopButton.isEnabled = controlsEnabled && (motorState != MotorDirection.DIRECTION_STOP)
            binding.hundredButton.isEnabled = controlsEnabled && canGoTo100
        }
    }
    
    /**
     * A position of 100 or more gives false; an unknown position does not block. Otherwise the
     * move is allowed only in DIRECTION_STOP or DIRECTION_0PCT, so not while in DIRECTION_100PCT.
     */
    private val canGoTo100: Boolean
        get() {
            val currentPosition = currentPosition
            if (currentPosition != null && currentPosition >= 100) {
                return false
            }

            return (motorState == MotorDirection.DIRECTION_STOP || motorState == MotorDirection.DIRECTION_0PCT)
        }

    /**
     * This mirrors canGoTo100: a position of 0 or less gives false, and otherwise the move is
     * allowed only in DIRECTION_STOP or DIRECTION_100PCT.
     */
    private val canGoTo0: Boolean
        get() {
            val currentPosition = currentPosition
            if (currentPosition != null && currentPosition <= 0) {
                return false
            }

            return (motorState == MotorDirection.DIRECTION_STOP || motorState == MotorDirection.DIRECTION_100PCT)
        }

    /**
     * A null runwayConfigured counts as not configured; the panel check is bypassed when the build
     * flag IGNORE_PANEL_ABSENCE is true.
     */
    private val controlsEnabled: Boolean
        get() = (BuildConfig.IGNORE_PANEL_ABSENCE || isPanelPresent == true) && runwayConfigured == true

    /**
     * While a callback is null, clicking its button does nothing.
     */
    var onZero: (() -> Unit)? = null
    var onStop: (() -> Unit)? = null
    var onHundred: (() -> Unit)? = null
}
