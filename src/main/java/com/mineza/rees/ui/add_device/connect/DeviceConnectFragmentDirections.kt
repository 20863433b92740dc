/*
 * Lists the navigation actions of the connect screen: the step to the store screen, plus two
 * global actions delegated to NavGraphDirections.
 */
package com.mineza.rees.ui.add_device.connect

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mineza.rees.NavGraphDirections
import com.mineza.rees.R

class DeviceConnectFragmentDirections private constructor() {
  companion object {
    /**
     * Carries no arguments, so the store screen gets none from here.
     */
    fun actionDeviceConnectFragmentToStoreDeviceFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_deviceConnectFragment_to_storeDeviceFragment)

    fun actionGlobalManageConfigsFragment(): NavDirections =
        NavGraphDirections.actionGlobalManageConfigsFragment()

    fun actionGlobalDevicesListFragment(): NavDirections =
        NavGraphDirections.actionGlobalDevicesListFragment()
  }
}
