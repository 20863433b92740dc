/*
 * Shows a searchable list of stored runway configurations and opens the upload screen with the one
 * the user picks. The fragment gives its view model two callbacks: a pick navigates the child
 * controller, and a search string sets the filter and reloads. Each load goes from the repository
 * through fetchData into the view model's configs, which feed the list adapter.
 */
package com.mineza.rees.ui.devicedetail.upload_config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation

import com.mineza.rees.R
import com.mineza.rees.databinding.SelectConfigFragmentBinding
import com.mineza.rees.runwayConfigRepository
import com.mineza.rees.storage.RunwayConfigurationRepository
import com.mineza.rees.util.ChildNavHost
import com.mineza.rees.util.launchIO
import com.mineza.rees.util.launchMain
import com.mineza.rees.util.navigateChild
import kotlinx.coroutines.Job

class SelectConfigFragment : Fragment(), ChildNavHost {
	/**
	 * Lazy so that requireActivity is only called once the fragment is attached.
	 */
	override val childNavController: NavController by lazy {
		Navigation.findNavController(requireActivity(), R.id.child_content)
	}

	private lateinit var viewModel: SelectConfigViewModel
	private lateinit var runwayConfigRepository: RunwayConfigurationRepository
	/**
	 * Null means no filtering; a blank search string resets it to null.
	 */
	private var filter: RunwayConfigurationRepository.Filter? = null
	private var fetchJob: Job? = null

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val binding = SelectConfigFragmentBinding.inflate(inflater, container, false)
		viewModel = ViewModelProvider(this).get(SelectConfigViewModel::class.java)
		// The binding setter attaches the adapter and listeners to the freshly inflated views.
		viewModel.binding = binding

		viewModel.onSelect = {
			navigateChild(
				SelectConfigFragmentDirections.actionSelectConfigFragmentToUploadConfigFragment(it)
			)
		}
		viewModel.onFilter = {
			filter = if (it.isBlank()) null else RunwayConfigurationRepository.Filter(it)
			fetchData()
		}
		// Must be set before the first fetchData, which reads it in a background job.
		runwayConfigRepository = requireContext().runwayConfigRepository
		fetchData()

		return binding.root
	}

	// Loads the configurations on the IO dispatcher and hands them to the view model on the main thread.
	// A newer load cancels the one before, so a slower older filter cannot land last.
	private fun fetchData() {
		fetchJob?.cancel()
		fetchJob = launchIO {
			val result = runwayConfigRepository.all(filter)
			launchMain {
				viewModel.configs = result
			}
		}
	}
}
