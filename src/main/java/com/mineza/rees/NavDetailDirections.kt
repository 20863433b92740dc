/*
 * Provides argument-free NavDirections for global actions in the navigation resources, each call
 * wrapping one action ID in an ActionOnlyNavDirections for NavController.navigate. The private
 * constructor leaves only the companion functions usable.
 */
package com.mineza.rees

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavDetailDirections private constructor() {
    companion object {
        fun actionGlobalDownloadConfigFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_downloadConfigFragment)

        fun actionGlobalSetpointFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_setpointFragment)

        fun actionGlobalSelectConfigFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_selectConfigFragment)

        fun actionGlobalStatsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_statsFragment)
    }
}
