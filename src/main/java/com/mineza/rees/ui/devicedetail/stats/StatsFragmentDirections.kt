/*
 * Exposes the global navigation actions of the device-detail graph to this screen. Each function
 * returns the matching NavDetailDirections action, and the private constructor leaves only the
 * companion usable.
 */
package com.mineza.rees.ui.devicedetail.stats

import androidx.navigation.NavDirections
import com.mineza.rees.NavDetailDirections

class StatsFragmentDirections private constructor() {
    companion object {
        fun actionGlobalDownloadConfigFragment(): NavDirections = NavDetailDirections.actionGlobalDownloadConfigFragment()
        fun actionGlobalSetpointFragment(): NavDirections = NavDetailDirections.actionGlobalSetpointFragment()
        fun actionGlobalSelectConfigFragment(): NavDirections = NavDetailDirections.actionGlobalSelectConfigFragment()
        fun actionGlobalStatsFragment(): NavDirections = NavDetailDirections.actionGlobalStatsFragment()
    }
}
