/*
 * Holds the edit form's state and connects it to the dialog's views. The fragment assigns binding
 * and then config, and setupWatchers does nothing until both are set. Once both are set, it copies
 * name and tag into the inputs and adds watchers that keep those fields in step with typing. Tag
 * typing goes out through onTagChange, and the suggestions that come back fill the dropdown
 * adapter. Save copies the fields into the configuration and passes it to onSave.
 */
package com.mineza.rees.ui.configs.edit

import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModel
import com.mineza.rees.databinding.EditConfigDialogFragmentBinding
import com.mineza.rees.storage.StoredRunwayConfig

class EditConfigDialogViewModel : ViewModel() {

    var binding: EditConfigDialogFragmentBinding? = null
        set(value) {
            field = value
            if (value != null) {
                setupWatchers()

                // A new adapter is made for each binding because it needs that binding's context.
                // tagSuggestions writes into whichever adapter is current.
                tagSuggestionsAdapter = ArrayAdapter(
                    value.root.context,
                    android.R.layout.simple_dropdown_item_1line
                )
                value.tagInput.setAdapter(tagSuggestionsAdapter)

                value.cancelButton.setOnClickListener {
                    onCancel?.invoke()
                }

                value.saveButton.setOnClickListener {
                    // With a blank or missing name, tapping Save does nothing and the dialog stays
                    // open.
                    if (formIsValid()) {
                        config?.let {
                            // formIsValid has just confirmed that name is not null, so this
                            // assertion holds.
                            it.label = name!!
                            it.tag = tag
                            it.tagId = null // the repository finds or creates the tag of this text
                            onSave?.invoke(it)
                        }
                    }
                }
            }
        }

    var config: StoredRunwayConfig? = null
        set(value) {
            field = value
            name = value?.label
            tag = value?.tag
            setupWatchers()
        }

    /**
     * Called, when the user tapped the Cancel button.
     */
    var onCancel: (() -> Unit)? = null

    /**
     * Called, when the user tapped the save button.
     */
    var onSave: ((StoredRunwayConfig) -> Unit)? = null

    var onTagChange: ((String) -> Unit)? = null

    var tagSuggestions: List<String> = listOf()
        set(value) {
            field = value
            tagSuggestionsAdapter?.clear()
            tagSuggestionsAdapter?.addAll(value)
        }
    private var tagSuggestionsAdapter: ArrayAdapter<String>? = null

    private var name: String? = null

    private var tag: String? = null

    private fun setupWatchers() {
        if (config == null) {
            return
        }

        val b = binding ?: return

        // The text is set before this call adds its watcher. That way the stored values are not
        // reported through that watcher, and the stored tag starts no lookup.
        b.nameInput.setText(name)
        b.nameInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                name = editable.toString()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
        })

        b.tagInput.setText(tag)
        b.tagInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                tag = editable.toString()
                onTagChange?.invoke(tag!!)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
        })
    }

    /**
     * Returns true, if all required form fields are filled in.
     */
    private fun formIsValid() = !name.isNullOrBlank()

}
