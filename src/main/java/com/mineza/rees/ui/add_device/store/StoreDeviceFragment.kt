/*
 * Final step of adding a device: it inflates the layout, hands the binding to StoreDeviceViewModel
 * and, when finish is clicked, saves the service's current device address with the entered label.
 * The save runs in a background job while navigation to the device list happens at once, without
 * waiting for it. Back presses are ignored here.
 */
package com.mineza.rees.ui.add_device.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.mineza.rees.BackExecutor
import com.mineza.rees.BackNavigator
import com.mineza.rees.bondedDeviceRepository
import com.mineza.rees.deviceService
import com.mineza.rees.ble.DeviceService
import com.mineza.rees.databinding.DeviceStoreFragmentBinding
import com.mineza.rees.storage.BondedDevice
import com.mineza.rees.storage.BondedDeviceRepository
import com.mineza.rees.util.launchIO
import com.mineza.rees.util.navigate

class StoreDeviceFragment : Fragment(), BackNavigator {

    private lateinit var viewModel: StoreDeviceViewModel
    private lateinit var deviceService: DeviceService
    private lateinit var bondedDeviceRepository: BondedDeviceRepository

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Fetched before the finish callback is set, since that callback reads both.
        deviceService = requireContext().deviceService
        bondedDeviceRepository = requireContext().bondedDeviceRepository

        viewModel = ViewModelProvider(this).get(StoreDeviceViewModel::class.java)

        val binding = DeviceStoreFragmentBinding.inflate(inflater, container, false)
        viewModel.binding = binding

        viewModel.onFinishClick = {
            store(deviceService.deviceAddress!!, it)
            toDeviceList()
        }

        return binding.root
    }

    /**
     * Left empty, so a back press triggers no navigation from this screen.
     */
    override fun onBack(executor: BackExecutor) {
        // Do not navigate back
    }

    private fun store(deviceAddress: String, label: String) {
        launchIO {
            bondedDeviceRepository.save(BondedDevice(address = deviceAddress, label = label))
        }
    }

    private fun toDeviceList() =
        navigate(StoreDeviceFragmentDirections.actionStoreDeviceFragmentToDevicesListFragment2())
}
