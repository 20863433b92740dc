/*
 * Shows the result of sending a stored runway configuration to a device. onCreate reads the
 * configuration from the navigation arguments and looks up the device service. onCreateView hands
 * the new binding and the configuration to a view model that draws them. onViewCreated starts the
 * upload at most once, as a background job, and reports the outcome through the view model's
 * status.
 */
package com.mineza.rees.ui.devicedetail.upload_config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.mineza.rees.ble.DeviceService
import com.mineza.rees.databinding.UploadConfigFragmentBinding
import com.mineza.rees.deviceService
import com.mineza.rees.storage.StoredRunwayConfig
import com.mineza.rees.util.launchIO
import com.mineza.rees.util.launchMain
import com.mineza.rees.util.navigateUp

class UploadConfigFragment : Fragment() {

    private lateinit var viewModel: UploadConfigViewModel
    private lateinit var deviceService: DeviceService
    private lateinit var runwayConfig: StoredRunwayConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws when the fragment has no arguments, and fromBundle throws when
        // the configuration is missing or null, so runwayConfig is always set afterwards.
        val args = UploadConfigFragmentArgs.fromBundle(requireArguments())
        runwayConfig = args.runwayConfig

        deviceService = requireContext().deviceService
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = UploadConfigFragmentBinding.inflate(inflater, container, false)

        // The provider is scoped to this fragment, so a rebuilt view gets the same view model
        // instance, with its status and upload job kept.
        viewModel = ViewModelProvider(this).get(UploadConfigViewModel::class.java)

        // Each new view's binding replaces the old one; the binding setter redraws status and
        // configuration into it at once.
        viewModel.binding = binding
        viewModel.runwayConfig = runwayConfig
        viewModel.onFinish = { navigateUp() }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Started once per view model, which outlives the view: a view built again (a rotation)
        // shows the status of the upload already running or done.
        if (viewModel.upload != null) return

        // Shown until the job finishes, because the status setter redraws the views immediately.
        viewModel.status = UploadConfigViewModel.Status.UPLOADING

        viewModel.upload = viewModel.launchIO {
            val success = try {
                deviceService.uploadConfig(runwayConfig)
                true
            } catch (exception: Exception) {
                false
            }

            // The status setter touches views, so it is set inside launchMain rather than directly
            // in the launchIO block.
            launchMain {
                viewModel.status = if (success) UploadConfigViewModel.Status.SUCCESS else UploadConfigViewModel.Status.ERROR
            }
        }
    }
}
