/*
 * Carries the required success flag to the result screen in a Bundle under the key "success".
 * fromBundle requires that key to be present.
 */
package com.mineza.rees.ui.devicedetail.download_config

import android.os.Bundle
import androidx.navigation.NavArgs

data class DownloadResultFragmentArgs(
    val success: Boolean
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("success", this.success)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DownloadResultFragmentArgs {
            bundle.setClassLoader(DownloadResultFragmentArgs::class.java.classLoader)
            val __success : Boolean
            if (bundle.containsKey("success")) {
                // getBoolean would return false for a missing key, so only the containsKey check
                // above makes a missing flag an error instead of a silent failure.
                __success = bundle.getBoolean("success")
            } else {
                throw IllegalArgumentException("Required argument \"success\" is missing and does not have an android:defaultValue")
            }
            return DownloadResultFragmentArgs(__success)
        }
    }
}
