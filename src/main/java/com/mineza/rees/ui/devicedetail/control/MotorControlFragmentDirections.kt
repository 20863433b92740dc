/*
 * Gives this fragment four global navigation actions, each of which simply returns the matching
 * NavDetailDirections action. The private constructor means the class is used only through its
 * companion functions.
 */
package com.mineza.rees.ui.devicedetail.control

import androidx.navigation.NavDirections
import com.mineza.rees.NavDetailDirections

class MotorControlFragmentDirections private constructor() {
    companion object {
        fun actionGlobalDownloadConfigFragment(): NavDirections {
            return NavDetailDirections.actionGlobalDownloadConfigFragment()
        }

        fun actionGlobalSetpointFragment(): NavDirections {
            return NavDetailDirections.actionGlobalSetpointFragment()
        }

        fun actionGlobalSelectConfigFragment(): NavDirections {
            return NavDetailDirections.actionGlobalSelectConfigFragment()
        }

        fun actionGlobalStatsFragment(): NavDirections {
            return NavDetailDirections.actionGlobalStatsFragment()
        }
    }
}
