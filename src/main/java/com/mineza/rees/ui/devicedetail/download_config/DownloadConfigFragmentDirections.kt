/*
 * Gives the download-config screen its two global navigation actions by passing through to
 * NavGraphDirections. The private constructor leaves only the companion functions usable.
 */
package com.mineza.rees.ui.devicedetail.download_config

import androidx.navigation.NavDirections
import com.mineza.rees.NavGraphDirections

class DownloadConfigFragmentDirections private constructor() {
    companion object {
        fun actionGlobalManageConfigsFragment(): NavDirections =
            NavGraphDirections.actionGlobalManageConfigsFragment()

        fun actionGlobalDevicesListFragment(): NavDirections =
            NavGraphDirections.actionGlobalDevicesListFragment()
    }
}
