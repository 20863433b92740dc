/*
 * Builds the navigation directions that lead away from the device detail screen. Two private
 * NavDirections classes carry a BondedDevice to the download-config and upload-config-flow
 * destinations. The companion exposes factories for these two and forwards the two global actions
 * to NavGraphDirections. Callers only ever receive the NavDirections interface, and the arguments
 * Bundle is rebuilt on every read of arguments.
 */
package com.mineza.rees.ui.devicedetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.mineza.rees.NavGraphDirections
import com.mineza.rees.R
import com.mineza.rees.storage.BondedDevice
import java.io.Serializable

/**
 * The private constructor leaves the class as a namespace, so it is used only through its
 * companion factories.
 */
class DeviceDetailFragmentDirections private constructor() {
  private data class ActionDeviceDetailFragmentToDownloadConfigFragment2(
    val bondedDevice: BondedDevice
  ) : NavDirections {
    override val actionId: Int = R.id.action_deviceDetailFragment_to_downloadConfigFragment2

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The check is made against the declared BondedDevice class rather than the runtime
        // instance, so every call takes the same branch. Parcelable wins if the type implements
        // both interfaces.
        if (Parcelable::class.java.isAssignableFrom(BondedDevice::class.java)) {
          // The key "bondedDevice" has to match the argument name the destination reads back.
          result.putParcelable("bondedDevice", this.bondedDevice as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BondedDevice::class.java)) {
          result.putSerializable("bondedDevice", this.bondedDevice as Serializable)
        } else {
          // This is thrown when arguments is read during navigation, not when the directions
          // object is constructed.
          throw UnsupportedOperationException(BondedDevice::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Being a data class, two directions built for equal devices compare equal and hash alike.
   */
  private data class ActionDeviceDetailFragmentToUploadConfigFlowFragment(
    val bondedDevice: BondedDevice
  ) : NavDirections {
    override val actionId: Int = R.id.action_deviceDetailFragment_to_uploadConfigFlowFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(BondedDevice::class.java)) {
          result.putParcelable("bondedDevice", this.bondedDevice as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BondedDevice::class.java)) {
          result.putSerializable("bondedDevice", this.bondedDevice as Serializable)
        } else {
          throw UnsupportedOperationException(BondedDevice::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionDeviceDetailFragmentToDownloadConfigFragment2(bondedDevice: BondedDevice): NavDirections = ActionDeviceDetailFragmentToDownloadConfigFragment2(bondedDevice)

    fun actionDeviceDetailFragmentToUploadConfigFlowFragment(bondedDevice: BondedDevice): NavDirections = ActionDeviceDetailFragmentToUploadConfigFlowFragment(bondedDevice)

    /**
     * Global actions carry no arguments and are delegated unchanged to the graph-wide directions.
     */
    fun actionGlobalManageConfigsFragment(): NavDirections = NavGraphDirections.actionGlobalManageConfigsFragment()

    fun actionGlobalDevicesListFragment(): NavDirections = NavGraphDirections.actionGlobalDevicesListFragment()
  }
}
