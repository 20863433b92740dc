/*
 * Provides argument-free NavDirections for the global manage-configs and devices-list actions, for
 * NavController.navigate; the class itself cannot be instantiated.
 */
package com.mineza.rees

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavGraphDirections private constructor() {
    companion object {
        fun actionGlobalManageConfigsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_manageConfigsFragment)

        fun actionGlobalDevicesListFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_devicesListFragment)
    }
}
