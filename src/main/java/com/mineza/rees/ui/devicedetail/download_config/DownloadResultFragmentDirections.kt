/*
 * Builds the one navigation action from the download result screen back to the download config
 * screen, as argument-free NavDirections.
 */
package com.mineza.rees.ui.devicedetail.download_config

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mineza.rees.R

class DownloadResultFragmentDirections private constructor() {
    companion object {
        fun actionDownloadResultFragmentToDownloadConfigFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_downloadResultFragment_to_downloadConfigFragment)
    }
}
