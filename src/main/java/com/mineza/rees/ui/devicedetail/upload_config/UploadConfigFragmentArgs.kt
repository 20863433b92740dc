/*
 * Holds the one required navigation argument of the upload screen, a StoredRunwayConfig, and moves
 * it into and out of a Bundle under the key "runwayConfig". Both directions check at run time
 * whether the class is Parcelable or Serializable and pick the matching Bundle call. fromBundle
 * throws IllegalArgumentException when the key is absent or holds null, so a caller gets either a
 * non-null value or an exception.
 */
package com.mineza.rees.ui.devicedetail.upload_config

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.mineza.rees.storage.StoredRunwayConfig
import java.io.Serializable

data class UploadConfigFragmentArgs(
        val runwayConfig: StoredRunwayConfig
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a class that implements both is stored with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(StoredRunwayConfig::class.java)) {
            result.putParcelable("runwayConfig", this.runwayConfig as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoredRunwayConfig::class.java)) {
            result.putSerializable("runwayConfig", this.runwayConfig as Serializable)
        } else {
            throw UnsupportedOperationException(StoredRunwayConfig::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UploadConfigFragmentArgs {
            // Lets the Bundle load app classes such as StoredRunwayConfig when it rebuilds the
            // stored value.
            bundle.classLoader = UploadConfigFragmentArgs::class.java.classLoader
            val __runwayConfig : StoredRunwayConfig?
            if (bundle.containsKey("runwayConfig")) {
                if (Parcelable::class.java.isAssignableFrom(StoredRunwayConfig::class.java) ||
                        Serializable::class.java.isAssignableFrom(StoredRunwayConfig::class.java)) {
                    // A value of some other type under this key fails this cast with
                    // ClassCastException.
                    __runwayConfig = bundle.get("runwayConfig") as StoredRunwayConfig?
                } else {
                    throw UnsupportedOperationException(StoredRunwayConfig::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__runwayConfig == null) {
                    throw IllegalArgumentException("Argument \"runwayConfig\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"runwayConfig\" is missing and does not have an android:defaultValue")
            }
            return UploadConfigFragmentArgs(__runwayConfig)
        }
    }
}
