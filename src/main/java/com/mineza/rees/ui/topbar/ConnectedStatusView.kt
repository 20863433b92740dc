/*
 * Shows a Bluetooth connection state as an icon plus a text label inside a FrameLayout built from
 * ViewConnectedStatusBinding. Assigning connectionStatus stores the value and redraws at once
 * through updateStatus, so callers only set the property. The binding is inflated in init before
 * any status is assigned, because updateStatus writes to its views.
 */
package com.mineza.rees.ui.topbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.mineza.rees.R
import com.mineza.rees.databinding.ViewConnectedStatusBinding

import eu.welnoria.ble.BleDevice

class ConnectedStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    var binding: ViewConnectedStatusBinding

    /**
     * Null is accepted and is drawn the same as any unknown state, as disconnected.
     */
    var connectionStatus :BleDevice.ConnectionStatus? = null
        set(value) {
            field = value
            updateStatus(value)
        }


    init {
        binding = ViewConnectedStatusBinding.inflate(LayoutInflater.from(context), this, true)
        // Gives the layout editor preview visible content. It goes through the setter, which works
        // only because the binding was inflated on the line above.
        if (isInEditMode) {
            connectionStatus = BleDevice.ConnectionStatus.READY
        }
    }

    private fun updateStatus(newStatus: BleDevice.ConnectionStatus?) {
        // Three outcomes: READY counts as connected, CONNECTING and CONNECTED both still count as
        // connecting, and any other value, including null, shows as disconnected. The label below
        // uses the same grouping.
        val icon = when (newStatus) {
            BleDevice.ConnectionStatus.READY -> {
                R.drawable.ic_ble_connected
            }
            BleDevice.ConnectionStatus.CONNECTING, BleDevice.ConnectionStatus.CONNECTED -> {
                R.drawable.ic_ble_connecting
            }
            else -> {
                R.drawable.ic_ble_disconnected
            }
        }
        val string = when (newStatus) {
            BleDevice.ConnectionStatus.READY -> {
                resources.getString(R.string.devicedetail_connected)
            }
            BleDevice.ConnectionStatus.CONNECTING, BleDevice.ConnectionStatus.CONNECTED -> {
                resources.getString(R.string.devicedetail_connecting)
            }
            else -> {
                resources.getString(R.string.devicedetail_disconnected)
            }
        }

        binding.label.text = string
        binding.status.setImageResource(icon)
        // Both views are made visible on every update, whatever visibility the layout first gave
        // them.
        binding.label.visibility = VISIBLE
        binding.status.visibility = VISIBLE
    }


}
