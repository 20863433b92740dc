package com.mineza.rees.ui.add_device.store

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.ViewModel
import com.mineza.rees.databinding.DeviceStoreFragmentBinding
import com.mineza.rees.storage.validLabel

/**
 * Owns the label form. Finish is enabled according to validLabel after each edit, and a click
 * passes the current text to onFinishClick.
 */
class StoreDeviceViewModel : ViewModel() {
    /**
     * Empty when no binding is attached or the input has no text.
     */
    val label: String
        get() = binding?.labelInput?.text?.toString() ?: ""

    var onFinishClick: ((String) -> Unit)? = null

    var binding: DeviceStoreFragmentBinding? = null
        set(value) {
            field = value

            value?.let {
                // Validity is only checked after an edit, so the finish button keeps its
                // layout-defined state until the user types.
                it.labelInput.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?)
                    {
                        checkValidLabel()
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                })

                it.finishButton.setOnClickListener {
                    onFinishClick?.let { cb -> cb(label) }
                }
            }
        }

    private fun checkValidLabel() {
        binding?.let {
            // Recomputed on every change, so deleting back to an invalid label disables finish
            // again.
            it.finishButton.isEnabled = it.labelInput.text.toString().validLabel()
        }
    }
}
