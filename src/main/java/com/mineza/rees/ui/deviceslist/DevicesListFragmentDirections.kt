/*
 * Builds the navigation directions that leave the device list screen. Only the companion functions
 * create instances. The detail action stores the bonded device and an optional scan result in a
 * Bundle under the keys "bondedDevice" and "scanResult". For each value it checks at runtime
 * whether to store it as Parcelable or Serializable, and throws if the type is neither. The
 * add-device action carries no arguments, and the global actions delegate to NavGraphDirections.
 */
package com.mineza.rees.ui.deviceslist

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.mineza.rees.NavGraphDirections
import com.mineza.rees.R
import com.mineza.rees.storage.BondedDevice

import java.io.Serializable

import no.nordicsemi.android.support.v18.scanner.ScanResult

class DevicesListFragmentDirections private constructor() {
  /**
   * As a data class, two directions are equal when both arguments are equal.
   */
  private data class ActionDevicesListFragmentToDeviceDetailFragment(
    val bondedDevice: BondedDevice,
    val scanResult: ScanResult?
  ) : NavDirections {
    override val actionId: Int = R.id.action_devicesListFragment_to_deviceDetailFragment

    /**
     * The getter builds a new Bundle each time it is read.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      // Parcelable is checked first, so a type implementing both interfaces is stored as
      // Parcelable.
      if (Parcelable::class.java.isAssignableFrom(BondedDevice::class.java)) {
        result.putParcelable("bondedDevice", this.bondedDevice as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(BondedDevice::class.java)) {
        result.putSerializable("bondedDevice", this.bondedDevice as Serializable)
      } else {
        throw UnsupportedOperationException(BondedDevice::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(ScanResult::class.java)) {
        // A null scanResult passes the nullable cast and is stored as a null entry under its key.
        result.putParcelable("scanResult", this.scanResult as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(ScanResult::class.java)) {
        result.putSerializable("scanResult", this.scanResult as Serializable?)
      } else {
        throw UnsupportedOperationException(ScanResult::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionDevicesListFragmentToAddDeviceFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_devicesListFragment_to_addDeviceFragment)

    fun actionDevicesListFragmentToDeviceDetailFragment(bondedDevice: BondedDevice,
        scanResult: ScanResult?): NavDirections =
        ActionDevicesListFragmentToDeviceDetailFragment(bondedDevice, scanResult)

    fun actionGlobalManageConfigsFragment(): NavDirections =
        NavGraphDirections.actionGlobalManageConfigsFragment()

    fun actionGlobalDevicesListFragment(): NavDirections =
        NavGraphDirections.actionGlobalDevicesListFragment()
  }
}
