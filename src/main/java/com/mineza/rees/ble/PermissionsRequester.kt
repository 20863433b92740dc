/*
 * Callback for asking the platform for runtime permissions and for location.
 */
package com.mineza.rees.ble

interface PermissionsRequester {
    fun requestPermissions(permissions: Array<String>)
    fun requestLocation()
}
