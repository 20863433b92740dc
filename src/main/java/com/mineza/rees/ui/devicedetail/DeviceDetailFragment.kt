/*
 * Shows one bonded device. onCreate reads the navigation arguments, and onCreateView builds the
 * binding, connects the view model to it and forwards the device service's state into the view
 * model. A scan result in the arguments hands its device to the service and creates an
 * AutoConnector for it. The stored device reaches the view model only in onViewCreated. The
 * options menu opens rename and delete dialogs, whose callbacks update the view model or leave the
 * screen.
 */
package com.mineza.rees.ui.devicedetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.material.appbar.MaterialToolbar
import com.mineza.rees.R
import com.mineza.rees.deviceService
import com.mineza.rees.ble.AutoConnector
import com.mineza.rees.ble.DeviceService
import com.mineza.rees.ble.toBleDevice
import com.mineza.rees.databinding.DeviceDetailFragmentBinding
import com.mineza.rees.storage.BondedDevice
import com.mineza.rees.ui.NavFragment
import com.mineza.rees.ui.devicedetail.delete.DeleteDeviceDialogFragment
import com.mineza.rees.ui.devicedetail.rename.RenameDeviceDialogFragment
import com.mineza.rees.util.launchIO
import com.mineza.rees.util.launchMain
import com.mineza.rees.util.navigateUp

import kotlinx.coroutines.flow.collect

import no.nordicsemi.android.support.v18.scanner.ScanResult

class DeviceDetailFragment : NavFragment() {
    companion object {
        private const val PREFIX = "DeviceDetailFragment"
        private const val TAG_RENAME_DIALOG = "$PREFIX.tag.rename"
    }

    /**
     * Internal rather than private, so other code in the same module can reach it; it is assigned
     * again on each onCreateView.
     */
    internal lateinit var viewModel: DeviceDetailViewModel

    private lateinit var binding: DeviceDetailFragmentBinding
    private lateinit var bondedDevice: BondedDevice
    private lateinit var deviceService: DeviceService
    /**
     * Null when the screen was opened without a scan result; then no device is set on the service
     * and no AutoConnector is made.
     */
    private var scanResult: ScanResult? = null
    private var autoConnector: AutoConnector? = null

    override val toolbar: MaterialToolbar get() = binding.toolbar.toolbarDefault

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = DeviceDetailFragmentArgs.fromBundle(requireArguments())
        bondedDevice = args.bondedDevice
        scanResult = args.scanResult
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = DeviceDetailFragmentBinding.inflate(inflater, container, false)

        val context = requireContext()

        // Fetched on every view creation, before the scan-result block and the state collection,
        // which both use it.
        deviceService = context.deviceService

        // Runs only when a scan result was passed, once per fragment: a view built again keeps the
        // first AutoConnector. It is tied to lifecycleScope, so its work is cancelled when the
        // fragment is destroyed.
        if (autoConnector == null) scanResult?.let {
            launchIO { deviceService.setBleDevice(it.toBleDevice(context)) }
            autoConnector = AutoConnector(lifecycleScope, deviceService)
        }

        // Scoped to this fragment, so a rebuilt view gets the same view model instance back, and
        // setup and binding are applied to it again.
        viewModel = ViewModelProvider(this).get(DeviceDetailViewModel::class.java)
        viewModel.setup(childFragmentManager, lifecycle)
        viewModel.binding = binding

        // Each state the service emits is stored on the view model for as long as this collection
        // runs.
        launchMain {
            deviceService.reesDeviceState.collect { reesDeviceState ->
                viewModel.reesDeviceDeviceState = reesDeviceState
            }
        }

        setupActionBar(toolbar)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set only after onCreateView has attached the binding, so the view model already holds a
        // binding when it receives the device.
        viewModel.bondedDevice = bondedDevice
    }

    private fun setupActionBar(toolbar: Toolbar) {
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        // Without this flag, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.actions_device_detail, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_rename_device -> {
                val dialogFragment = RenameDeviceDialogFragment.newInstance(bondedDevice)
                // The dialog's updated device replaces the one held by the view model; this
                // fragment's own field keeps the value from the arguments.
                dialogFragment.onUpdate = { bd -> viewModel.bondedDevice = bd }
                dialogFragment.show(parentFragmentManager, TAG_RENAME_DIALOG)
                return true
            }
            R.id.action_delete_device -> {
                val dialogFragment = DeleteDeviceDialogFragment.newInstance(bondedDevice)
                // Once the dialog reports the deletion, the screen is left, because the device it
                // shows no longer exists.
                dialogFragment.onDelete = { navigateUp() }
                dialogFragment.show(parentFragmentManager, TAG_RENAME_DIALOG)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onAllPermissions() {

    }
}
