/*
 * Keeps the configure buttons and the panel message in step with a three-state panel flag. Both
 * setters rerun the two update methods, so the views match whichever value was set last, and
 * nothing is touched while binding is null.
 */
package com.mineza.rees.ui.devicedetail.configure

import android.view.View
import androidx.lifecycle.ViewModel
import com.mineza.rees.databinding.ConfigureFragmentBinding

class ConfigureViewModel : ViewModel() {

    // buttons

    var onDownload: (() -> Unit)? = null
    var onUpload: (() -> Unit)? = null

    // data binding

    var binding: ConfigureFragmentBinding? = null
        set(value) {
            field = value
            value?.also {
                // Callbacks are read at click time, so onDownload and onUpload may be assigned
                // before or after the binding.
                it.downloadButton.setOnClickListener { onDownload?.invoke() }
                it.uploadButton.setOnClickListener { onUpload?.invoke() }
            }
            updateButtonsEnabled()
            updatePanelMessageVisibility()
        }

    var isPanelPresent: Boolean? = null
        set(value) {
            field = value
            updateButtonsEnabled()
            updatePanelMessageVisibility()
        }

    private fun updateButtonsEnabled() {
        binding?.also {
            // Enabled only on true; null (not known yet) and false both disable.
            it.downloadButton.isEnabled = isPanelPresent == true
            it.uploadButton.isEnabled = isPanelPresent == true
        }
    }

    private fun updatePanelMessageVisibility() {
        binding?.also {
            // Unlike the buttons, null also hides the message; only a confirmed false shows it.
            it.panelUnavailableMessage.visibility = if (isPanelPresent != false) View.GONE else View.VISIBLE
        }
    }

}
