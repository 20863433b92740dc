/*
 * Carries the single required bondedDevice navigation argument and converts it to and from a
 * Bundle under the key "bondedDevice". toBundle stores it as Parcelable or Serializable, chosen at
 * runtime. fromBundle rejects a missing or null value.
 */
package com.mineza.rees.ui.devicedetail.upload_config

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.mineza.rees.storage.BondedDevice
import java.io.Serializable

data class UploadConfigFlowFragmentArgs(
    val bondedDevice: BondedDevice
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(BondedDevice::class.java)) {
            result.putParcelable("bondedDevice", this.bondedDevice as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BondedDevice::class.java)) {
            result.putSerializable("bondedDevice", this.bondedDevice as Serializable)
        } else {
            // Reached only when BondedDevice implements neither interface, so no bundle is built.
            throw UnsupportedOperationException(BondedDevice::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UploadConfigFlowFragmentArgs {
            // Lets the Bundle find BondedDevice's class when it unparcels the stored value.
            bundle.classLoader = UploadConfigFlowFragmentArgs::class.java.classLoader
            val __bondedDevice : BondedDevice?
            if (bundle.containsKey("bondedDevice")) {
                if (Parcelable::class.java.isAssignableFrom(BondedDevice::class.java) ||
                        Serializable::class.java.isAssignableFrom(BondedDevice::class.java)) {
                    // get returns the value in whichever form toBundle stored it, so one cast
                    // covers both cases.
                    __bondedDevice = bundle.get("bondedDevice") as BondedDevice?
                } else {
                    throw UnsupportedOperationException(BondedDevice::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is rejected, because the argument is non-null.
                if (__bondedDevice == null) {
                    throw IllegalArgumentException("Argument \"bondedDevice\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bondedDevice\" is missing and does not have an android:defaultValue")
            }
            return UploadConfigFlowFragmentArgs(__bondedDevice)
        }
    }
}
