/*
 * Gives this screen the graph's global actions, each delegating to NavGraphDirections; the private
 * constructor leaves only the companion functions for use.
 */
package com.mineza.rees.ui.devicedetail.upload_config

import androidx.navigation.NavDirections
import com.mineza.rees.NavGraphDirections

class UploadConfigFlowFragmentDirections private constructor() {
  companion object {
    fun actionGlobalManageConfigsFragment(): NavDirections =
        NavGraphDirections.actionGlobalManageConfigsFragment()

    fun actionGlobalDevicesListFragment(): NavDirections =
        NavGraphDirections.actionGlobalDevicesListFragment()
  }
}
