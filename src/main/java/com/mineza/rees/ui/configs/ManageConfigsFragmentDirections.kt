/*
 * Exposes this screen's two global navigation actions by forwarding to NavGraphDirections; the
 * private constructor leaves only the companion functions usable.
 */
package com.mineza.rees.ui.configs

import androidx.navigation.NavDirections
import com.mineza.rees.NavGraphDirections

class ManageConfigsFragmentDirections private constructor() {
    companion object {
        fun actionGlobalManageConfigsFragment(): NavDirections {
            return NavGraphDirections.actionGlobalManageConfigsFragment()
        }
        fun actionGlobalDevicesListFragment(): NavDirections {
            return NavGraphDirections.actionGlobalDevicesListFragment()
        }
    }
}
