/*
 * Shows a dialog for renaming a stored runway configuration and setting its tag. The configuration
 * arrives as a parcelable argument and goes to an EditConfigDialogViewModel, which drives the
 * form; the fragment only supplies that view model's callbacks. Typing a tag queries the tag
 * repository in the background and sends the matching labels back on the main thread as
 * suggestions. Save writes the edited configuration through the runway configuration repository,
 * then calls onSave and dismisses.
 */
package com.mineza.rees.ui.configs.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.mineza.rees.databinding.EditConfigDialogFragmentBinding
import com.mineza.rees.runwayConfigRepository
import com.mineza.rees.tagRepository
import com.mineza.rees.storage.RunwayConfigurationRepository
import com.mineza.rees.storage.StoredRunwayConfig
import com.mineza.rees.storage.TagRepository
import com.mineza.rees.util.launchIO
import com.mineza.rees.util.launchMain

class EditConfigDialogFragment : DialogFragment() {

    lateinit var runwayConfigRepository: RunwayConfigurationRepository

    lateinit var tagRepository: TagRepository

    lateinit var viewModel: EditConfigDialogViewModel

    private lateinit var config: StoredRunwayConfig

    /**
     * Called when the edit was successful.
     */
    var onSave: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument must be present. A fragment built without createInstance throws here
        // instead of opening an empty form.
        config = requireArguments().getParcelable(ARG_CONFIG)!!
        runwayConfigRepository = requireContext().runwayConfigRepository
        tagRepository = requireContext().tagRepository
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        EditConfigDialogFragmentBinding.inflate(inflater, container, false).also { binding ->
            viewModel = ViewModelProvider(this).get(EditConfigDialogViewModel::class.java)
            // Binding is assigned before config, so the config setter is the call that fills the
            // form fields. A view model kept from before a rotation already has the config and the
            // user's edits, which the binding setter fills in.
            viewModel.binding = binding
            if (viewModel.config == null) viewModel.config = config
            viewModel.onTagChange = { tag ->
                launchIO {
                    // Each tag edit starts a separate lookup filtered by the typed text. The
                    // labels are moved to the main thread because tagSuggestions updates an
                    // adapter attached to a view.
                    val tags = tagRepository.all(TagRepository.Filter(tag))
                    launchMain {
                        viewModel.tagSuggestions = tags.map { it.label }
                    }
                }
            }
            viewModel.onCancel = {
                dismiss()
            }
            viewModel.onSave = { config ->
                launchIO {
                    // The callback and the dismiss run only after save returns, so whatever onSave
                    // triggers sees the stored edit.
                    runwayConfigRepository.save(config)
                    launchMain {
                        onSave?.invoke()
                        dismiss()
                    }
                }
            }
        }.root


    companion object {
        /**
         * Key under which createInstance stores the configuration and onCreate reads it back.
         */
        const val ARG_CONFIG = "Config"

        /**
         * Creates an instance of [EditConfigDialogFragment].
         */
        fun createInstance(config: StoredRunwayConfig, onSave: () -> Unit) =
            EditConfigDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_CONFIG, config)
                }
                this.onSave = onSave
            }
    }

}
