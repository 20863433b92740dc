/*
 * Packs and unpacks the one required bondedDevice navigation argument in a Bundle under the key
 * "bondedDevice". It chooses Parcelable or Serializable storage by checking BondedDevice's class
 * at runtime. toBundle and fromBundle share the key, so a bundle made by one can be read by the
 * other.
 */
package com.mineza.rees.ui.devicedetail.download_config

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.mineza.rees.storage.BondedDevice
import java.io.Serializable

data class DownloadConfigFragmentArgs(
    val bondedDevice: BondedDevice
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is stored as a
        // Parcelable.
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

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DownloadConfigFragmentArgs {
            // Setting the class loader lets the bundle create the app's BondedDevice class when it
            // reads a stored Parcelable.
            bundle.setClassLoader(DownloadConfigFragmentArgs::class.java.classLoader)
            val __bondedDevice : BondedDevice?
            if (bundle.containsKey("bondedDevice")) {
                if (Parcelable::class.java.isAssignableFrom(BondedDevice::class.java) ||
                        Serializable::class.java.isAssignableFrom(BondedDevice::class.java)) {
                    // get returns the stored object whichever put call stored it. The cast to a
                    // nullable type lets a stored null through, so the check below can reject it
                    // with a clear message.
                    __bondedDevice = bundle.get("bondedDevice") as BondedDevice?
                } else {
                    throw UnsupportedOperationException(BondedDevice::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The key is present but holds null.
                if (__bondedDevice == null) {
                    throw IllegalArgumentException("Argument \"bondedDevice\" is marked as non-null but was passed a null value.")
                }
            } else {
                // The key is absent entirely; there is no default to fall back on.
                throw IllegalArgumentException("Required argument \"bondedDevice\" is missing and does not have an android:defaultValue")
            }
            return DownloadConfigFragmentArgs(__bondedDevice)
        }
    }
}
