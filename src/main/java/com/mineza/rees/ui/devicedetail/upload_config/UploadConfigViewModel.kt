/*
 * Keeps the upload screen's state across view rebuilds and pushes it into whichever binding is
 * attached. Setting binding, status or runwayConfig stores the value and redraws the matching
 * views, so the order in which the fragment sets them does not matter. While binding is null the
 * redraws do nothing, and the next binding assignment catches up. upload holds the background job
 * so that the fragment starts it only once.
 */
package com.mineza.rees.ui.devicedetail.upload_config

import android.view.View
import androidx.lifecycle.ViewModel
import com.mineza.rees.R
import com.mineza.rees.databinding.UploadConfigFragmentBinding
import com.mineza.rees.storage.StoredRunwayConfig
import kotlinx.coroutines.Job

class UploadConfigViewModel : ViewModel() {

    enum class Status {
        UPLOADING, SUCCESS, ERROR
    }

    enum class FeedbackType {
        NONE, NORMAL, INVERTED, PARABOLIC, INVERTED_PARABOLIC,
    }

    /**
     * Read when the button is clicked, not when the listener is attached, so it may be assigned
     * after binding.
     */
    var onFinish: (() -> Unit)? = null

    var upload: Job? = null

    var binding: UploadConfigFragmentBinding? = null
        set(value) {
            field = value

            // A listener is attached for each new binding, because a rebuilt view brings a new
            // button.
            binding?.finishButton?.setOnClickListener {
                onFinish?.invoke()
            }

            updateStatus()
            updateConfig()
        }

    var status: Status = Status.UPLOADING
        set(value) {
            field = value
            updateStatus()
        }

    var runwayConfig: StoredRunwayConfig? = null
        set(value) {
            field = value
            updateConfig()
        }

    /**
     * Exactly one of the three status views is visible; for example, ERROR shows error and hides
     * success and uploading.
     */
    private fun updateStatus() {
        binding?.let { binding ->
            binding.success.visibility = if (status == Status.SUCCESS) View.VISIBLE else View.GONE
            binding.error.visibility = if (status == Status.ERROR) View.VISIBLE else View.GONE
            binding.uploading.visibility = if (status == Status.UPLOADING) View.VISIBLE else View.GONE
        }
    }

    private fun updateConfig() {
        binding?.let { binding ->
            val context = binding.root.context
            val resources = context.resources

            // Set points

            val extraOutputConfig = runwayConfig?.extraOutputsConfig
            // With no config or no extra output types the count is 0, and the set-point line is
            // hidden.
            val numExtraOutputs = extraOutputConfig?.extraOutputTypes?.size ?: 0

            binding.setpoints.visibility = if (numExtraOutputs > 0) View.VISIBLE else View.GONE
            // The text is set even when the line is hidden, with the count as the format argument.
            binding.setpoints.text = resources.getString(R.string.setpoints, numExtraOutputs)

            // Feedback type

            val feedbackConfig = runwayConfig?.feedbackConfig
            // The order of the branches matters: both flags are checked before either flag alone.
            // So inverted and parabolic gives INVERTED_PARABOLIC, inverted alone gives INVERTED,
            // and neither gives NORMAL.
            val feedbackType: FeedbackType = when {
                // Covers both a null runwayConfig and a config that has no feedback part.
                feedbackConfig == null -> FeedbackType.NONE
                feedbackConfig.feedbackIsInverted && feedbackConfig.feedbackIsParabolic -> FeedbackType.INVERTED_PARABOLIC
                feedbackConfig.feedbackIsInverted -> FeedbackType.INVERTED
                feedbackConfig.feedbackIsParabolic -> FeedbackType.PARABOLIC
                else -> FeedbackType.NORMAL
            }

            binding.feedbackTypeContainer.visibility = if (feedbackType == FeedbackType.NONE) View.GONE else View.VISIBLE

            binding.feedbackType.text = when(feedbackType) {
                // Clears the text; the container is already hidden for NONE.
                FeedbackType.NONE -> null
                FeedbackType.NORMAL -> resources.getString(R.string.feedbacktype_normal)
                FeedbackType.INVERTED -> resources.getString(R.string.feedbacktype_inverted)
                FeedbackType.PARABOLIC -> resources.getString(R.string.feedbacktype_parabolic)
                FeedbackType.INVERTED_PARABOLIC -> resources.getString(R.string.feedbacktype_inverted_parabolic)
            }
        }
    }
}
