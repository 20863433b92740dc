/*
 * Builds the navigation action from the selection screen to the upload screen, carrying the chosen
 * stored configuration as its only argument under the key runwayConfig.
 */
package com.mineza.rees.ui.devicedetail.upload_config

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.mineza.rees.R
import com.mineza.rees.storage.StoredRunwayConfig

import java.io.Serializable

/**
 * The private constructor means nothing creates instances; callers use only the companion factory.
 */
class SelectConfigFragmentDirections private constructor() {
    private data class ActionSelectConfigFragmentToUploadConfigFragment(
        val runwayConfig: StoredRunwayConfig
    ) : NavDirections {
        override val actionId: Int = R.id.action_selectConfigFragment_to_uploadConfigFragment

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle get() {
            val result = Bundle()
            // Picks the storage form by checking, at run time, which interface the argument type
            // implements. Parcelable wins when both apply. A type with neither throws when
            // arguments is read, not when the action is created.
            if (Parcelable::class.java.isAssignableFrom(StoredRunwayConfig::class.java)) {
                result.putParcelable("runwayConfig", this.runwayConfig as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(StoredRunwayConfig::class.java)) {
                result.putSerializable("runwayConfig", this.runwayConfig as Serializable)
            } else {
                throw UnsupportedOperationException(StoredRunwayConfig::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {
        fun actionSelectConfigFragmentToUploadConfigFragment(runwayConfig: StoredRunwayConfig):
                NavDirections = ActionSelectConfigFragmentToUploadConfigFragment(runwayConfig)
    }
}
