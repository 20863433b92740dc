/*
 * Navigation directions for the store-device screen: one argument-free local action to the device
 * list, plus two global actions passed through from NavGraphDirections.
 */
package com.mineza.rees.ui.add_device.store

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mineza.rees.NavGraphDirections
import com.mineza.rees.R

class StoreDeviceFragmentDirections private constructor() {
  companion object {
    fun actionStoreDeviceFragmentToDevicesListFragment2(): NavDirections =
        ActionOnlyNavDirections(R.id.action_storeDeviceFragment_to_devicesListFragment2)

    fun actionGlobalManageConfigsFragment(): NavDirections =
        NavGraphDirections.actionGlobalManageConfigsFragment()

    fun actionGlobalDevicesListFragment(): NavDirections =
        NavGraphDirections.actionGlobalDevicesListFragment()
  }
}
