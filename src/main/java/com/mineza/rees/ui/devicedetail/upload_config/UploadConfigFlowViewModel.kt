/*
 * Holds the screen's binding, device and connection state, mirroring each into a private
 * TopBarViewModel. Setting the binding or the device refreshes the toolbar title, so the title is
 * correct whichever arrives last.
 */
package com.mineza.rees.ui.devicedetail.upload_config

import androidx.lifecycle.ViewModel
import com.mineza.rees.ble.ReesDeviceState
import com.mineza.rees.databinding.UploadConfigFlowFragmentBinding
import com.mineza.rees.storage.BondedDevice
import com.mineza.rees.ui.ConnectionViewModel
import com.mineza.rees.ui.topbar.TopBarViewModel

class UploadConfigFlowViewModel : ViewModel(), ConnectionViewModel {
    var binding: UploadConfigFlowFragmentBinding? = null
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
     * No backing field; the state lives only in the top bar model.
     */
    override var reesDeviceDeviceState: ReesDeviceState?
        get() = topbarViewModel.reesDeviceDeviceState
        set(value) {
            topbarViewModel.reesDeviceDeviceState = value
        }

    /**
     * Declared after the properties above, which is fine because their null initializers bypass
     * the setters and never touch it during construction.
     */
    private val topbarViewModel = TopBarViewModel()

    private fun updateLabel() {
        // With a binding but no device, the title is set to null.
        binding?.toolbar?.toolbarDefault?.title = bondedDevice?.label
    }
}
