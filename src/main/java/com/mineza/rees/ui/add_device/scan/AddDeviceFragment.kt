/*
 * Builds an AddDeviceService in onCreate and streams its scan data into the view model, then
 * starts a scan once the view exists. Selecting a result stops the scan and then navigates to the
 * connect screen with that result. The try-again action and granted permissions each start a new
 * scan.
 */
package com.mineza.rees.ui.add_device.scan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.material.appbar.MaterialToolbar
import com.mineza.rees.bondedDeviceRepository
import com.mineza.rees.databinding.DeviceScanFragmentBinding
import com.mineza.rees.scanService
import com.mineza.rees.ui.NavFragment
import com.mineza.rees.util.launchIO
import com.mineza.rees.util.launchMain
import com.mineza.rees.util.navigate

/**
 * First step of adding a device: scans for devices that are not bonded yet and lets the user
 * pick one.
 */
class AddDeviceFragment : NavFragment() {
    private lateinit var viewModel: ScanViewModel
    private lateinit var addDeviceService: AddDeviceService
    private lateinit var binding: DeviceScanFragmentBinding

    override val toolbar: MaterialToolbar get() = binding.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(ScanViewModel::class.java)

        val context = requireContext()
        // The service gets the fragment's lifecycleScope, not a scope tied to the view.
        addDeviceService = AddDeviceService(lifecycleScope, context.bondedDeviceRepository, context.scanService)

        // Collection starts in onCreate, before any view exists, so data may reach the view model
        // before its binding is set in onCreateView.
        launchMain {
            addDeviceService.scanData.collect { viewModel.scanData = it }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DeviceScanFragmentBinding.inflate(inflater, container, false)
        viewModel.binding = binding

        viewModel.onSelect = { scanResult ->
            launchMain {
                // stopScan returns before navigate is called, because both run in the same
                // coroutine.
                addDeviceService.stopScan()
                navigate(AddDeviceFragmentDirections.actionAddDeviceFragmentToDeviceConnectFragment(scanResult))
            }
        }
        viewModel.onTryAgain = ::runScan

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        runScan()
    }

    private fun runScan() {
        // context is null when the fragment is detached, and in that case no scan is started.
        context?.let {
            launchIO { addDeviceService.runScan(it) }
        }
    }

    /**
     * Once all permissions are granted, the scan runs again.
     */
    override fun onAllPermissions() {
        runScan()
    }
}
