/*
 * Reads the chosen scan result from the fragment arguments in onCreate. In onCreateView it hands
 * that result to the shared device service, starts a connection with launchIO and copies each
 * connection state into the view model. Retries call the same service. The fragment moves to the
 * store screen the first time the state reaches READY.
 */
package com.mineza.rees.ui.add_device.connect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.google.android.material.appbar.MaterialToolbar
import com.mineza.rees.ble.DeviceService
import com.mineza.rees.ble.toBleDevice
import com.mineza.rees.databinding.DeviceConnectFragmentBinding
import com.mineza.rees.deviceService
import com.mineza.rees.ui.NavFragment
import com.mineza.rees.util.launchIO
import com.mineza.rees.util.launchMain
import com.mineza.rees.util.navigate

import eu.welnoria.ble.BleDevice

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach

import no.nordicsemi.android.support.v18.scanner.ScanResult

/**
 * Second step of adding a device: connects to the picked device and moves on to the store screen
 * once the link is READY.
 */
class DeviceConnectFragment : NavFragment() {
    private lateinit var viewModel: DeviceConnectViewModel
    private lateinit var deviceService: DeviceService
    private lateinit var scanResult: ScanResult
    private lateinit var binding: DeviceConnectFragmentBinding

    override val toolbar: MaterialToolbar get() = binding.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, which reads scanResult; a missing or null argument throws
        // here.
        scanResult = DeviceConnectFragmentArgs.fromBundle(requireArguments()).scanResult
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        deviceService = context.deviceService

        viewModel = ViewModelProvider(this).get(DeviceConnectViewModel::class.java)
        binding = DeviceConnectFragmentBinding.inflate(inflater, container, false)
        viewModel.binding = binding
        binding.connecting.connectingTo.text = scanResult.device.name

        // A retry calls connect only, without calling setBleDevice again.
        viewModel.onRetry = { launchIO { deviceService.connect() } }

        launchIO {
            // Both calls run in one coroutine, so setBleDevice returns before connect starts.
            deviceService.setBleDevice(scanResult.toBleDevice(context))
            deviceService.connect()
        }

        // Collects until the link is READY, so the store screen is navigated to only once.
        launchMain {
            // onEach comes before first, so the READY state itself still reaches the view model
            // before collection stops.
            deviceService.reesDeviceState
                .onEach { viewModel.connectionStatus = it.connectionStatus }
                .first { it.connectionStatus == BleDevice.ConnectionStatus.READY }
            navigate(DeviceConnectFragmentDirections.actionDeviceConnectFragmentToStoreDeviceFragment())
        }

        return binding.root
    }

    override fun onAllPermissions() {
    }
}
