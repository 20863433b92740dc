/*
 * Shows statistics fetched from the connected device and lets the user share them as CSV text.
 * onCreate takes the DeviceService from the context. onCreateView inflates the layout and hands
 * the binding, a share callback and a retry callback to the StatsViewModel. onResume starts a
 * fetch. requestData puts the view model into loading, fetches inside launchIO, and passes either
 * the converted rows or an error flag back through launchMain. The view model's setters then
 * decide which view is visible.
 */
package com.mineza.rees.ui.devicedetail.stats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.mineza.rees.deviceService
import com.mineza.rees.ble.DeviceService
import com.mineza.rees.databinding.StatsFragmentBinding
import com.mineza.rees.ui.devicedetail.stats.model.StatsItem
import com.mineza.rees.ui.devicedetail.stats.model.toCsv
import com.mineza.rees.util.launchIO
import com.mineza.rees.util.launchMain
import com.mineza.rees.util.shareText

/**
 * A fragment showing some registered statistics from the connected device.
 */
class StatsFragment : Fragment() {
    private lateinit var viewModel: StatsViewModel
    private lateinit var deviceService: DeviceService
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken once in onCreate, so it is set before onResume calls requestData.
        deviceService = requireContext().deviceService
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = StatsFragmentBinding.inflate(inflater, container, false)
        // The view model is scoped to this fragment and outlives the view, so it gets the new
        // binding each time the view is inflated.
        viewModel = ViewModelProvider(this).get(StatsViewModel::class.java)
        viewModel.binding = binding
        // Reads viewModel.data at click time, so the shared text matches the rows currently in the
        // adapter.
        viewModel.onShare = { share(viewModel.data) }
        viewModel.onTryAgain = { requestData() }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Refetches every time the fragment resumes, not only when it is first shown.
        requestData()
    }

    private fun requestData() {
        viewModel.loading = true
        launchIO {
            val stats = deviceService.getStats()
            // A null result is treated as a failure and shows the error view with its try-again
            // button.
            if (stats != null) {
                val lines = stats.basic.toLines(resources)
                launchMain {
                    viewModel.data = lines
                }
            } else {
                launchMain {
                    viewModel.error = true
                }
            }
        }
    }

    private fun share(stats: List<StatsItem>) {
        val text = stats.toCsv(resources)
        shareText(requireContext(), text)
    }

}
