/*
 * Shows the upload-config flow screen for one bonded device, with a child navigation host inside
 * its layout. onCreate reads the required device argument; onCreateView inflates the binding,
 * hands it to the view model, creates an AutoConnector bound to the fragment's lifecycle scope,
 * and starts copying each device service state into the view model. onViewCreated then gives the
 * device to the view model, which puts its label on the toolbar.
 */
package com.mineza.rees.ui.devicedetail.upload_config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.google.android.material.appbar.MaterialToolbar
import com.mineza.rees.deviceService
import com.mineza.rees.ble.AutoConnector
import com.mineza.rees.databinding.UploadConfigFlowFragmentBinding
import com.mineza.rees.storage.BondedDevice
import com.mineza.rees.ui.NavFragment
import com.mineza.rees.util.ChildNavHost
import com.mineza.rees.util.launchMain
import kotlinx.coroutines.flow.collect

class UploadConfigFlowFragment : NavFragment(), ChildNavHost {
    override val toolbar: MaterialToolbar
        get() = binding.toolbar.toolbarDefault

    private lateinit var binding: UploadConfigFlowFragmentBinding
    private lateinit var viewModel: UploadConfigFlowViewModel

    private lateinit var bondedDevice: BondedDevice
    private var autoConnector: AutoConnector? = null

    /**
     * Lazy, so the lookup waits until binding exists; reading this before onCreateView would hit
     * an uninitialized lateinit.
     */
    override val childNavController: NavController by lazy { Navigation.findNavController(binding.childContent) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // fromBundle throws IllegalArgumentException when the argument is missing or null, so the
        // screen cannot start without a device.
        bondedDevice = UploadConfigFlowFragmentArgs.fromBundle(requireArguments()).bondedDevice
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = UploadConfigFlowFragmentBinding.inflate(inflater, container, false)
        // Scoped to this fragment, so the same view model outlives view recreation and gets the
        // new binding each time.
        viewModel  = ViewModelProvider(this)[UploadConfigFlowViewModel::class.java]
        viewModel.binding = binding

        // Connect device
        val context = requireContext()
        // Tied to the fragment's lifecycleScope, not the view's lifecycle.
        autoConnector = AutoConnector(
            coroutineScope = lifecycleScope,
            deviceService = context.deviceService
        )

        // Keep track of connection state
        launchMain {
            // Each emitted state overwrites the previous one, and the view model forwards it to
            // the top bar.
            context.deviceService.reesDeviceState.collect { deviceState ->
                viewModel.reesDeviceDeviceState = deviceState
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.bondedDevice = bondedDevice
    }

    override fun onAllPermissions() {
    }
}
