/*
 * Shows the configure screen for one bonded device: the fragment builds the layout binding, hands
 * it to a ConfigureViewModel and supplies download and upload callbacks that navigate onward with
 * the same device. Panel presence is fed two ways: startPolls repeatedly calls the device
 * service's isPanelPresent check, and a collector on its reesDeviceState flow copies each
 * isPanelPresent value into the view model.
 */
package com.mineza.rees.ui.devicedetail.configure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.mineza.rees.deviceService
import com.mineza.rees.ble.DeviceService
import com.mineza.rees.databinding.ConfigureFragmentBinding
import com.mineza.rees.storage.BondedDevice
import com.mineza.rees.ui.devicedetail.DeviceDetailFragmentDirections
import com.mineza.rees.util.PollingFragment
import com.mineza.rees.util.launchIO
import com.mineza.rees.util.launchMain
import com.mineza.rees.util.navigate
import kotlinx.coroutines.flow.collect

class ConfigureFragment : PollingFragment() {

    private lateinit var deviceService: DeviceService
    private lateinit var bondedDevice: BondedDevice
    lateinit var viewModel: ConfigureViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deviceService = requireContext().deviceService
        // The !! throws unless the fragment was built through createInstance, which is what puts
        // this key in the arguments bundle.
        bondedDevice = requireArguments().getParcelable(ARG_BONDED_DEVICE)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        ConfigureFragmentBinding.inflate(inflater, container, false).also { binding ->
            viewModel = ViewModelProvider(this).get(ConfigureViewModel::class.java)
            viewModel.binding = binding
            viewModel.onDownload = {
                navigate(DeviceDetailFragmentDirections.actionDeviceDetailFragmentToDownloadConfigFragment2(bondedDevice))
            }
            viewModel.onUpload = {
                navigate(DeviceDetailFragmentDirections.actionDeviceDetailFragmentToUploadConfigFlowFragment(bondedDevice))
            }

            // Mirror the device's panel state into the view model on the main thread
            launchIO {
                deviceService.reesDeviceState.collect { reesDeviceState ->
                    launchMain {
                        viewModel.isPanelPresent = reesDeviceState.isPanelPresent
                    }
                }
            }

            return binding.root
        }
    }

    override fun startPolls() {
        // Asks the device again 1000 ms after each check ends.
        startPoll(POLLING_INTERVAL, "IsPanelPresent") {
            deviceService.isPanelPresent()
        }
    }

    companion object {
        private const val POLLING_INTERVAL = 1000L

        private const val ARG_BONDED_DEVICE = "configureFragment.bondedDevice"

        fun createInstance(bondedDevice: BondedDevice) = ConfigureFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_BONDED_DEVICE, bondedDevice) }
        }
    }
}
