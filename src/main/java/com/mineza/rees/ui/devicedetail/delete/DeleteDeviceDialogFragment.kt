/*
 * Confirmation dialog for deleting one stored bonded device. The device comes in as a Parcelable
 * argument and is handed, with the repository, to a DeleteDeviceDialogViewModel. The delete button
 * asks that view model to delete; when it reports completion, the dialog calls its own onDelete
 * and dismisses.
 */
package com.mineza.rees.ui.devicedetail.delete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.mineza.rees.bondedDeviceRepository
import com.mineza.rees.databinding.DeleteDeviceDialogFragmentBinding
import com.mineza.rees.storage.BondedDevice

class DeleteDeviceDialogFragment : DialogFragment() {

    companion object {
        private const val PREFIX = "DeleteDeviceDialogFragment"
        /**
         * The key is prefixed with the class name so it stays distinct within the argument bundle.
         */
        private const val ARG_DEVICE = "${PREFIX}.args.device"

        /**
         * Use this factory: onCreate throws if the device argument is absent.
         */
        fun newInstance(device: BondedDevice): DeleteDeviceDialogFragment {
            val fragment = DeleteDeviceDialogFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(ARG_DEVICE, device)
            }

            return fragment
        }
    }

    private lateinit var binding: DeleteDeviceDialogFragmentBinding
    private lateinit var viewModel: DeleteDeviceDialogViewModel

    /**
     * This runs after the repository delete completes, just before the dialog closes.
     */
    var onDelete: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val device: BondedDevice = requireArguments().getParcelable(ARG_DEVICE)!!

        // The view model is scoped to this dialog, and its repository and device are reassigned on
        // every onCreate.
        viewModel = ViewModelProvider(this).get(DeleteDeviceDialogViewModel::class.java)
        viewModel.apply {
            repository = requireContext().bondedDeviceRepository
            this.device = device
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DeleteDeviceDialogFragmentBinding.inflate(inflater, container, false)

        setupEvents()
        setupButtons()

        return binding.root
    }

    private fun setupButtons() {
        binding.cancelButton.apply {
            setOnClickListener {
                // Cancel closes the dialog without touching the repository.
                dismiss()
            }
        }

        binding.deleteButton.apply {
            setOnClickListener {
                viewModel.delete()
            }
        }
    }

    private fun setupEvents() {
        viewModel.apply {
            // The outer onDelete is called before dismiss, so the listener runs while the dialog
            // is still attached.
            onDelete = {
                this@DeleteDeviceDialogFragment.onDelete?.invoke()
                dismiss()
            }
        }
    }
}
