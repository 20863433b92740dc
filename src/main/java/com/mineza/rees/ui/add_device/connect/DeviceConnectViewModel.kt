/*
 * Shows the connecting panel or the failed panel on the connect screen, depending on the
 * connection status, and sends retry clicks from the failed panel to onRetry.
 */
package com.mineza.rees.ui.add_device.connect

import android.view.View
import androidx.lifecycle.ViewModel
import com.mineza.rees.ble.isFailureState
import com.mineza.rees.databinding.DeviceConnectFragmentBinding
import eu.welnoria.ble.BleDevice

class DeviceConnectViewModel : ViewModel() {

    var binding: DeviceConnectFragmentBinding? = null
        set(value) {
            field = value
            // The listener reads onRetry when it is clicked, so a callback assigned later still
            // runs.
            field?.apply { failed.tryAgainButton.setOnClickListener { onRetry?.invoke() } }
        }
    var onRetry: (() -> Unit)? = null
    var connectionStatus: BleDevice.ConnectionStatus? = null
        set(value) {
            field = value
            // Panels change only if binding is already set, so the binding must be assigned before
            // the status.
            failed = value.isFailureState()
        }

    // Switches between the "connecting" and "failed" panels
    private var failed: Boolean = false
        set(value) {
            field = value
            binding?.apply {
                if (value) {
                    connecting.root.visibility = View.GONE
                    failed.root.visibility = View.VISIBLE
                } else {
                    connecting.root.visibility = View.VISIBLE
                    failed.root.visibility = View.GONE
                }
            }
        }
}
