/*
 * Keeps the download-config toolbar in step with the bonded device and its connection state.
 * Binding, device and state are forwarded to a TopBarViewModel, and the device label is written as
 * the toolbar title. The setters may run in either order, because updateLabel does nothing until a
 * binding exists.
 */
package com.mineza.rees.ui.devicedetail.download_config

import androidx.lifecycle.ViewModel
import com.mineza.rees.ble.ReesDeviceState
import com.mineza.rees.databinding.DownloadConfigFragmentBinding
import com.mineza.rees.storage.BondedDevice
import com.mineza.rees.ui.ConnectionViewModel
import com.mineza.rees.ui.topbar.TopBarViewModel

class DownloadConfigViewModel : ViewModel(), ConnectionViewModel {
    var binding: DownloadConfigFragmentBinding? = null
        set(value) {
            field = value
            topbarViewModel.binding = value?.toolbar
            updateLabel()
        }

    override var bondedDevice: BondedDevice? = null
        set(value) {
            field = value
            topbarViewModel.bondedDevice = value
            updateLabel()
        }

    /**
     * The property initializers above do not call their setters, so this is already created before
     * any setter uses it.
     */
    private val topbarViewModel = TopBarViewModel()
    /**
     * This property has no backing field; reads and writes go straight to the top-bar view model.
     */
    override var reesDeviceDeviceState: ReesDeviceState?
        get() = topbarViewModel.reesDeviceDeviceState
        set(value) {
            topbarViewModel.reesDeviceDeviceState = value
        }

    private fun updateLabel() {
        val binding = this.binding
        if (binding != null) {
            // When bondedDevice is null, the title is set to null.
            binding.toolbar.toolbarDefault.title = bondedDevice?.label
        }
    }
}
