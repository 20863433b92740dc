/*
 * Shows stored runway configurations in a searchable list with edit and delete actions, and
 * reloads the list from the repository after each change. The fragment hands its callbacks to the
 * view model, which forwards events from the list adapter and the search box. Each reload reads on
 * the IO side and puts the result into the list on the main thread.
 */
package com.mineza.rees.ui.configs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.mineza.rees.runwayConfigRepository
import com.mineza.rees.databinding.ManageConfigsFragmentBinding
import com.mineza.rees.storage.RunwayConfigurationRepository
import com.mineza.rees.ui.onDrawerItemSelected
import com.mineza.rees.ui.setupDrawerNavigation
import com.mineza.rees.ui.configs.edit.EditConfigDialogFragment
import com.mineza.rees.util.launchIO
import com.mineza.rees.util.launchMain
import kotlinx.coroutines.Job

class ManageConfigsFragment : Fragment() {
    private lateinit var viewModel: ManageConfigsViewModel
    private lateinit var runwayConfigRepository: RunwayConfigurationRepository
    private var filter: RunwayConfigurationRepository.Filter? = null
    private var fetchJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ManageConfigsFragmentBinding.inflate(inflater, container, false)
        setupDrawerNavigation(
            binding.toolbar.toolbarDrawer,
            binding.drawer,
            binding.navView
        )

        // ViewModelProvider keeps the view model across recreation, so the new binding is attached
        // on every new view while the adapter keeps its data.
        viewModel = ViewModelProvider(this).get(ManageConfigsViewModel::class.java)
        viewModel.binding = binding

        // A blank query such as "  " sets the filter to null, which means no filter; any other
        // text becomes the filter for the next load.
        viewModel.onFilter = {
            filter = if (it.isBlank()) null else RunwayConfigurationRepository.Filter(it)
            fetchData()
        }
        // When the dialog's save callback fires, the list reloads so the edited entry shows.
        viewModel.onEdit = {
            EditConfigDialogFragment
                .createInstance(it) {
                    fetchData()
                }
                .show(childFragmentManager, TAG_EDIT_DIALOG)
        }
        // An edit dialog restored with this screen (after a rotation) gets its callback again.
        (childFragmentManager.findFragmentByTag(TAG_EDIT_DIALOG) as? EditConfigDialogFragment)?.onSave = { fetchData() }
        // The reload is posted to the main thread only after delete returns, so the list is read
        // after the row is gone.
        viewModel.onDelete = {
            launchIO {
                runwayConfigRepository.delete(it)
                launchMain {
                    fetchData()
                }
            }
        }

        // This must be set before fetchData below, because reading an unset lateinit throws; the
        // callbacks above only read it later, when they fire.
        runwayConfigRepository = requireContext().runwayConfigRepository

        fetchData()
        return binding.root
    }

    // A newer load cancels the one before, so a slower older filter cannot land last.
    private fun fetchData() {
        fetchJob?.cancel()
        fetchJob = launchIO {
            val configs = runwayConfigRepository.all(filter)
            launchMain {
                // The result is applied on the main thread because the setter replaces the list
                // adapter's data.
                viewModel.configs = configs
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        onDrawerItemSelected(item) || super.onOptionsItemSelected(item)

    companion object {
        const val TAG_EDIT_DIALOG: String = "EditDialog"
    }
}
