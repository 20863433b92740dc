/*
 * Mirrors a bonded device's label and connection state onto a ConnectionComponentBinding. Each
 * setter stores its value and then redraws the views that depend on it. Setting binding redraws
 * both the label and the status, so the properties may be set before or after a binding is
 * attached. While binding is null, the updates do nothing.
 */
package com.mineza.rees.ui

import android.view.View
import com.mineza.rees.R
import com.mineza.rees.ble.ReesDeviceState
import com.mineza.rees.ble.isConnectingState
import com.mineza.rees.databinding.ConnectionComponentBinding
import com.mineza.rees.storage.BondedDevice
import eu.welnoria.ble.BleDevice

class ConnectionViewModelImpl : ConnectionViewModel {
    var binding: ConnectionComponentBinding? = null
        set(value) {
            field = value
            updateLabel()
            updateReesDeviceStatus()
        }

    override var bondedDevice: BondedDevice? = null
        set(value) {
            field = value
            // Only the label depends on the bonded device, so the status views are left alone.
            updateLabel()
        }

    override var reesDeviceDeviceState: ReesDeviceState? = null
        set(value) {
            field = value
            updateReesDeviceStatus()
        }

    private fun updateLabel() {
        binding?.label?.text = bondedDevice?.label
    }

    private fun updateReesDeviceStatus() {
        updateConnectionStatus(reesDeviceDeviceState?.connectionStatus)
    }

    /**
     * Chooses one of three view states. READY shows the connected icon, the connected label and
     * the disconnect button. A connecting status shows the connect button disabled so it cannot be
     * pressed twice. Any other status shows the disconnected icon and an enabled connect button.
     */
    private fun updateConnectionStatus(connectionStatus: BleDevice.ConnectionStatus?) = binding?.run {
        when {
            connectionStatus == BleDevice.ConnectionStatus.READY -> {
                this.connectionStatus.setImageResource(R.drawable.ic_ble_connected)
                this.connectionStatus.isEnabled = true
                connectedLabel.visibility = View.VISIBLE
                connect.visibility = View.GONE
                connect.isEnabled = false
                disconnect.visibility = View.VISIBLE
            }
            connectionStatus.isConnectingState() -> {
                this.connectionStatus.setImageResource(R.drawable.ic_ble_connecting)
                this.connectionStatus.isEnabled = false
                connectedLabel.visibility = View.GONE
                connect.visibility = View.VISIBLE
                connect.isEnabled = false
                disconnect.visibility = View.GONE
            }
            else -> {
                this.connectionStatus.setImageResource(R.drawable.ic_ble_disconnected)
                this.connectionStatus.isEnabled = false
                connectedLabel.visibility = View.GONE
                connect.visibility = View.VISIBLE
                connect.isEnabled = true
                disconnect.visibility = View.GONE
            }
        }
    }
}
