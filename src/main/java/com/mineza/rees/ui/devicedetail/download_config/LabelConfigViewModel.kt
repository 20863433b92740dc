/*
 * Drives the label download form. Assigning a view binding wires the download button, the filename
 * field and the tag field to callbacks, and creates the tag suggestion adapter. The connection
 * state, the busy state and the filename text then decide whether the download button is enabled,
 * and whether the inputs or the loader are shown. Callers read the entered label and tag through
 * nullable getters that treat blank text as absent. Suggestions assigned before the binding stay
 * out of the adapter until tagSuggestions is set again.
 */
package com.mineza.rees.ui.devicedetail.download_config

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModel
import com.mineza.rees.databinding.LabelConfigFragmentBinding

class LabelConfigViewModel() : ViewModel() {
    var binding: LabelConfigFragmentBinding? = null
        set(value) {
            field = value

            // With a null binding nothing is attached, and the two updates below also do nothing,
            // because both check binding.
            if (value != null) {
                // onDownload is read at click time, so it may be assigned after the binding.
                value.downloadButton.setOnClickListener { onDownload?.invoke() }

                value.inputFilename.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        updateButtonEnabled()
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {}

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {}

                })

                // A new adapter replaces any earlier one and starts empty, because the current
                // tagSuggestions are not copied into it.
                tagSuggestionsAdapter = ArrayAdapter(
                    value.root.context,
                    android.R.layout.simple_dropdown_item_1line
                )

                value.inputTags.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        onTagChange?.invoke(s.toString())
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {}

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {}
                })

                value.inputTags.setAdapter(tagSuggestionsAdapter)
            }

            // Refreshes at once so that a new binding shows the present connection and busy state.
            updateButtonEnabled()
            updateBusy()
        }

    var isConnected: Boolean = false
        set(value) {
            field = value

            updateButtonEnabled()
        }

    var busy: Boolean = false
        set(value) {
            field = value
            updateBusy()
            updateButtonEnabled()
        }

    var onDownload: (() -> Unit)? = null

    var onTagChange: ((String) -> Unit)? = null

    private var tagSuggestionsAdapter: ArrayAdapter<String>? = null

    var tagSuggestions: List<String> = emptyList()
        set(value) {
            field = value
            tagSuggestionsAdapter?.also {
                it.clear()
                it.addAll(value)
            }
        }

    fun updateButtonEnabled() {
        binding?.also {
            // Example: connected, not busy and a filename of "a" gives enabled, while a filename
            // of only spaces gives disabled.
            it.downloadButton.isEnabled = isConnected && !busy && !it.inputFilename.text.isNullOrBlank()
        }
    }

    fun updateBusy() {
        binding?.also {
            it.inputFilename.isEnabled = !busy
            it.inputTags.isEnabled = !busy

            // When busy, the button becomes INVISIBLE and keeps its layout space; when idle, the
            // loader becomes GONE and takes none.
            if (busy) {
                it.downloadButton.visibility = View.INVISIBLE
                it.loader.visibility = View.VISIBLE
            } else {
                it.downloadButton.visibility = View.VISIBLE
                it.loader.visibility = View.GONE
            }
        }
    }

    val label get() = binding?.inputFilename.nullOrNotBlank()
    val tag get() = binding?.inputTags.nullOrNotBlank()
}
