/*
 * Shows a dialog that renames a bonded device passed in as a parcelable argument. onCreate gives
 * the device and the repository to a view model, and the view setup then builds the name field,
 * the buttons and the event wiring, so the view model is ready before any view code uses it. Edits
 * go to the view model as nameLabel, and saving is left to it. The view model reports back through
 * onUpdate, which is forwarded, and onDismiss, which closes the dialog, while a flow it exposes
 * sets whether the save button is enabled.
 */
package com.mineza.rees.ui.devicedetail.rename

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.mineza.rees.databinding.RenameDeviceDialogFragmentBinding
import com.mineza.rees.bondedDeviceRepository
import com.mineza.rees.storage.BondedDevice
import com.mineza.rees.util.launchMain
import kotlinx.coroutines.flow.collect

class RenameDeviceDialogFragment : DialogFragment() {
    private lateinit var viewModel : RenameDeviceDialogViewModel
    lateinit var binding : RenameDeviceDialogFragmentBinding

    var onUpdate: ((BondedDevice) -> Unit)? = null

    companion object {
        private const val PREFIX = "RenameDeviceDialogFragment"
        private const val ARG_DEVICE = "$PREFIX.args.device"

        fun newInstance(device: BondedDevice) : RenameDeviceDialogFragment {
            val fragment = RenameDeviceDialogFragment()
            val args = Bundle()
            args.putParcelable(ARG_DEVICE, device)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This throws if the device argument is missing, so create the dialog through newInstance.
        val device : BondedDevice = requireArguments().getParcelable(ARG_DEVICE)!!

        // The view model is scoped to this fragment, so it lasts across recreation, while the
        // repository and the device are assigned again on each onCreate.
        viewModel = ViewModelProvider(this).get(RenameDeviceDialogViewModel::class.java)
        viewModel.repository = requireContext().bondedDeviceRepository
        viewModel.device = device
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RenameDeviceDialogFragmentBinding.inflate(inflater, container, false)

        setupNameInput()
        setupButtons()
        setupEvents()

        return binding.root
    }

    private fun setupNameInput() {
        // The text is set before the watcher is attached, so the initial label is not sent to
        // nameLabel.
        binding.nameInput.setText(viewModel.device.label)
        binding.nameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.nameLabel = s.toString()
            }

        })
    }

    private fun setupButtons() {
        binding.cancelButton.setOnClickListener {
            dismiss()
        }

        binding.saveButton.setOnClickListener {
            // This does not dismiss directly. The dialog closes only when the view model calls the
            // onDismiss callback.
            viewModel.save()
        }
    }

    private fun setupEvents() {
        // Forwarding through the fragment's own onUpdate lets a host set that callback at any
        // point before save.
        viewModel.onUpdate = {
            onUpdate?.invoke(it)
        }
        viewModel.onDismiss = {
            dismiss()
        }
        launchMain {
            // Each value the flow emits sets whether the save button is enabled.
            viewModel.saveButtonEnabled.collect {
                binding.saveButton.isEnabled = it
            }
        }
    }
}
