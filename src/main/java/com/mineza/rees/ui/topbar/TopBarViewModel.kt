package com.mineza.rees.ui.topbar

import com.mineza.rees.ble.ReesDeviceState
import com.mineza.rees.databinding.ToolbarConnectionBinding
import com.mineza.rees.storage.BondedDevice
import com.mineza.rees.ui.ConnectionViewModel

class TopBarViewModel : ConnectionViewModel {
  override var bondedDevice: BondedDevice? = null

  /**
   * Both setters refresh the view, so the state shows no matter which of it and the binding is
   * set first.
   */
  override var reesDeviceDeviceState: ReesDeviceState? = null
    set(value) {
      field = value
      updateConnectionStatus()
    }

  var binding: ToolbarConnectionBinding? = null
    set(value) {
      field = value
      updateConnectionStatus()
    }

  private fun updateConnectionStatus() {
    // Does nothing until a binding is attached.
    binding?.apply {
      connectionStatusView.connectionStatus = reesDeviceDeviceState?.connectionStatus
    }
  }

}
