/*
 * Builds the navigation action from the download config screen to the download result screen,
 * carrying one success flag as its argument.
 */
package com.mineza.rees.ui.devicedetail.download_config

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mineza.rees.R

class LabelConfigFragmentDirections private constructor() {
    private data class ActionDownloadConfigFragmentToDownloadResultFragment(val success: Boolean) : NavDirections {
        override val actionId: Int = R.id.action_downloadConfigFragment_to_downloadResultFragment

        /**
         * A new Bundle is built on each read, so no caller gets a shared instance to change.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putBoolean("success", success)
        }
    }

    companion object {
        fun actionDownloadConfigFragmentToDownloadResultFragment(success: Boolean): NavDirections = ActionDownloadConfigFragmentToDownloadResultFragment(success)
    }
}
