/*
 * Keeps the result screen's views in step with a success flag. Setting binding wires the finish
 * and try-again buttons to the optional callbacks and re-runs updateSuccess, as does changing
 * isSuccess, so either may be assigned first; nothing changes on screen until a binding exists.
 */
package com.mineza.rees.ui.devicedetail.download_config

import android.view.View
import androidx.lifecycle.ViewModel
import com.mineza.rees.databinding.DownloadResultFragmentBinding

class DownloadResultViewModel : ViewModel() {
    var binding: DownloadResultFragmentBinding? = null
        set(value) {
            field = value

            // The lambdas read onFinish and onTryAgain at click time, so callbacks set after the
            // binding still fire.
            value?.finishButton?.setOnClickListener {
                onFinish?.invoke()
            }

            value?.tryAgainButton?.setOnClickListener {
                onTryAgain?.invoke()
            }

            updateSuccess()
        }

    var isSuccess = false
        set(value) {
            field = value
            updateSuccess()
        }

    var onFinish: (() -> Unit)? = null
    var onTryAgain: (() -> Unit)? = null

    private fun updateSuccess() {
        binding?.let { binding ->
            if(isSuccess) {
                binding.success.visibility = View.VISIBLE
                binding.finishButton.visibility = View.VISIBLE

                binding.failure.visibility = View.GONE
                binding.tryAgainButton.visibility = View.GONE
            } else {
                binding.success.visibility = View.GONE
                binding.finishButton.visibility = View.GONE

                binding.failure.visibility = View.VISIBLE
                binding.tryAgainButton.visibility = View.VISIBLE
            }
        }
    }
}
