/*
 * Creates the navigation action from the scan screen to the connect screen. The action packs the
 * chosen ScanResult into the argument Bundle under scanResult, the key that
 * DeviceConnectFragmentArgs.fromBundle reads. The two global actions are delegated to
 * NavGraphDirections.
 */
package com.mineza.rees.ui.add_device.scan

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.mineza.rees.NavGraphDirections
import com.mineza.rees.R

import java.io.Serializable

import no.nordicsemi.android.support.v18.scanner.ScanResult

class AddDeviceFragmentDirections private constructor() {
  /**
   * A private data class, so callers see only NavDirections, and equal scan results give equal
   * actions.
   */
  private data class ActionAddDeviceFragmentToDeviceConnectFragment(
    val scanResult: ScanResult
  ) : NavDirections {
    override val actionId: Int = R.id.action_addDeviceFragment_to_deviceConnectFragment

    /**
     * Built anew on each read. Parcelable is tried before Serializable, and a type that is neither
     * throws UnsupportedOperationException.
     */
    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ScanResult::class.java)) {
          result.putParcelable("scanResult", this.scanResult as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScanResult::class.java)) {
          result.putSerializable("scanResult", this.scanResult as Serializable)
        } else {
          throw UnsupportedOperationException(ScanResult::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionAddDeviceFragmentToDeviceConnectFragment(scanResult: ScanResult): NavDirections =
        ActionAddDeviceFragmentToDeviceConnectFragment(scanResult)

    fun actionGlobalManageConfigsFragment(): NavDirections =
        NavGraphDirections.actionGlobalManageConfigsFragment()

    fun actionGlobalDevicesListFragment(): NavDirections =
        NavGraphDirections.actionGlobalDevicesListFragment()
  }
}
