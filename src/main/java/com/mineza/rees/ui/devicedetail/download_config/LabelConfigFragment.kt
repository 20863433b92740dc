/*
 * Downloads a configuration from the connected device, saves it locally under a user-entered label
 * and tag, and then shows a result screen. The fragment sets the ViewModel's callbacks. A download
 * runs on an IO coroutine and hands a non-null response to store. It then clears the busy flag on
 * the main thread and navigates to the child result destination with a success flag. Typing a tag
 * queries the tag repository for suggestions, and the device state flow keeps the connection flag
 * current.
 */
package com.mineza.rees.ui.devicedetail.download_config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.mineza.rees.R
import com.mineza.rees.deviceService
import com.mineza.rees.runwayConfigRepository
import com.mineza.rees.tagRepository
import com.mineza.rees.ble.DeviceService
import com.mineza.rees.databinding.LabelConfigFragmentBinding
import com.mineza.rees.proto.ExportConfigResponse
import com.mineza.rees.storage.RunwayConfigurationRepository
import com.mineza.rees.storage.StoredRunwayConfig
import com.mineza.rees.storage.TagRepository
import com.mineza.rees.util.ChildNavHost
import com.mineza.rees.util.launchIO
import com.mineza.rees.util.launchMain
import com.mineza.rees.util.navigateChild
import eu.welnoria.ble.BleDevice
import kotlinx.coroutines.flow.collect

class LabelConfigFragment : Fragment(), ChildNavHost {
    /**
     * Resolved on first use from the activity's child_content host, so it needs an attached
     * activity.
     */
    override val childNavController by lazy {
        Navigation.findNavController(requireActivity(), R.id.child_content)
    }

    lateinit var deviceService: DeviceService
    private lateinit var runwayConfigRepository: RunwayConfigurationRepository
    lateinit var tagRepository: TagRepository

    lateinit var viewModel: LabelConfigViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = LabelConfigFragmentBinding.inflate(inflater, container, false)

        deviceService = requireContext().deviceService
        runwayConfigRepository = requireContext().runwayConfigRepository
        tagRepository = requireContext().tagRepository

        // The ViewModel is scoped to this fragment and can outlive the view, so it is handed the
        // new binding each time the view is created.
        viewModel = ViewModelProvider(this).get(LabelConfigViewModel::class.java)
        viewModel.binding = binding

        viewModel.onDownload = {
            viewModel.busy = true

            this@LabelConfigFragment.launchIO {
                // Stays false when the response is null or any step throws, including a missing
                // label in store.
                var success = false

                try {
                    val configResponse = deviceService.downloadConfig()

                    if (configResponse != null) {
                        store(configResponse)
                        success = true
                    }
                } catch (e: Exception) {
                    // Download failed: success stays false
                }

                // The busy flag and navigation are updated on the main thread once the IO work
                // ends, whether it succeeded or failed.
                this.launchMain {
                    viewModel.busy = false

                    navigateChild(
                        LabelConfigFragmentDirections.actionDownloadConfigFragmentToDownloadResultFragment(
                            success
                        )
                    )
                }
            }
        }

        viewModel.onTagChange = { tag ->
            this@LabelConfigFragment.launchIO {
                val tags = tagRepository.all(TagRepository.Filter(tag))

                this.launchMain {
                    // Only the labels of matching tags are kept as suggestions.
                    viewModel.tagSuggestions = tags.map { it.label }
                }
            }
        }

        this@LabelConfigFragment.launchMain {
            // Suspends for the coroutine's lifetime; each emitted state resets the flag, which is
            // true only for READY.
            deviceService.reesDeviceState.collect { state ->
                viewModel.isConnected = state.connectionStatus == BleDevice.ConnectionStatus.READY
            }
        }

        return binding.root
    }

    /**
     * Combines the device's endstop, feedback and extra-output settings with the label and tag
     * currently held by the ViewModel.
     */
    suspend fun store(configResponse: ExportConfigResponse) {
        val config = StoredRunwayConfig(
            label = viewModel.label!!,
            endstopDistance = configResponse.endstopDistance,
            feedbackConfig = configResponse.feedbackConfig,
            extraOutputsConfig = configResponse.extraOutputsConfig,
            tag = viewModel.tag
        )

        runwayConfigRepository.save(config)
    }
}
