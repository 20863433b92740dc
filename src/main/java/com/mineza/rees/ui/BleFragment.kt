/*
 * Base fragment that asks for permissions on behalf of the scan service. In onCreate it registers
 * a multiple-permissions launcher and sets itself as the service's permissionsRequester, and in
 * onDestroy it unlinks itself. Requests run through launchMain, and subclasses get
 * onAllPermissions only when no requested permission was refused.
 */
package com.mineza.rees.ui

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.mineza.rees.ble.PermissionsRequester
import com.mineza.rees.scanService
import com.mineza.rees.ui.permissions.requestLocation as requestLocationPermission
import com.mineza.rees.util.launchMain

abstract class BleFragment : Fragment(), PermissionsRequester {

    private lateinit var requestMultiplePermissions: ActivityResultLauncher<Array<String>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The launcher is registered in onCreate because activity-result launchers must be
        // registered before the fragment is started.
        requestMultiplePermissions = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            onPermissions(permissions)
        }

        requireContext().scanService.permissionsRequester = this
    }

    private fun onPermissions(permissions: Map<String, Boolean>) {
        val refusedPermissions = permissions.filterValues { !it }

        if (refusedPermissions.isEmpty()) {
            onAllPermissions()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        with(requireContext().scanService) {
            // Another fragment may have taken over as requester since then, so the link is cleared
            // only while it still points here.
            if (permissionsRequester == this@BleFragment) {
                permissionsRequester = null
            }
        }
    }

    override fun requestLocation() {
        launchMain {
            requestLocationPermission()
        }
    }

    override fun requestPermissions(permissions: Array<String>) {
        launchMain {
            requestMultiplePermissions.launch(permissions)
        }
    }

    abstract fun onAllPermissions()
}
