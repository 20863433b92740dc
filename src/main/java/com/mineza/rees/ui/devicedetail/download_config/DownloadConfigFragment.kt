/*
 * Hosts the download-config screen for one bonded device. onCreate reads the device from the
 * arguments, onCreateView inflates the binding, gives it to the view model and starts streaming
 * device-state updates into it, and onViewCreated then hands the view model the device. The
 * binding is set before the device, so the toolbar label can be written as soon as both are
 * present.
 */
package com.mineza.rees.ui.devicedetail.download_config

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
import com.mineza.rees.databinding.DownloadConfigFragmentBinding
import com.mineza.rees.storage.BondedDevice
import com.mineza.rees.ui.NavFragment
import com.mineza.rees.util.ChildNavHost
import com.mineza.rees.util.launchMain
import kotlinx.coroutines.flow.collect

class DownloadConfigFragment : NavFragment(), ChildNavHost {
    private lateinit var binding: DownloadConfigFragmentBinding
    private lateinit var viewModel: DownloadConfigViewModel
    private lateinit var bondedDevice: BondedDevice
    private var autoConnector: AutoConnector? = null
    override val toolbar: MaterialToolbar
        get() = binding.toolbar.toolbarDefault

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // fromBundle throws IllegalArgumentException when the argument is missing or null, so a
        // bad navigation call fails here and the lateinit is never read uninitialized.
        bondedDevice = DownloadConfigFragmentArgs.fromBundle(requireArguments()).bondedDevice
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DownloadConfigFragmentBinding.inflate(inflater, container, false)
        // The view model is scoped to this fragment and outlives view recreation, so binding is
        // reassigned here each time to point at the current views.
        viewModel = ViewModelProvider(this).get(DownloadConfigViewModel::class.java)
        viewModel.binding = binding

        val context = requireContext()
        // A new connector is built on each view creation and runs in this fragment's
        // lifecycleScope.
        autoConnector = AutoConnector(lifecycleScope, context.deviceService)

        launchMain {
            // Each emitted state is passed to the view model, which forwards it to its top-bar
            // view model.
            context.deviceService.reesDeviceState.collect {
                viewModel.reesDeviceDeviceState = it
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is set after the binding, so updateLabel can write the title straight away.
        viewModel.bondedDevice = bondedDevice
    }

    override val childNavController: NavController by lazy {
        // Resolved lazily on first access, which must come after onCreateView assigns binding, or
        // the lateinit throws.
        Navigation.findNavController(binding.childContent)
    }

    override fun onAllPermissions() {

    }

}
