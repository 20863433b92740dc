/*
 * Gives the upload screen access to the global actions of the device detail navigation graph. Each
 * function forwards to NavDetailDirections and returns its NavDirections, and the private
 * constructor leaves the companion as the only way in.
 */
package com.mineza.rees.ui.devicedetail.upload_config

import androidx.navigation.NavDirections
import com.mineza.rees.NavDetailDirections

class UploadConfigFragmentDirections private constructor() {
    companion object {
        fun actionGlobalDownloadConfigFragment(): NavDirections =
                NavDetailDirections.actionGlobalDownloadConfigFragment()
        
        fun actionGlobalSetpointFragment(): NavDirections =
                NavDetailDirections.actionGlobalSetpointFragment()
        
        fun actionGlobalSelectConfigFragment(): NavDirections =
                NavDetailDirections.actionGlobalSelectConfigFragment()
        
        fun actionGlobalStatsFragment(): NavDirections =
                NavDetailDirections.actionGlobalStatsFragment()
    }
}
