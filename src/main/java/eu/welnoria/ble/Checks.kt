package eu.welnoria.ble

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat

/**
 * Every entry is checked by getMissingPermissions, so one added here is reported until granted.
 */
private val NEEDED_PERMISSIONS = arrayOf(
        Manifest.permission.BLUETOOTH,
        Manifest.permission.BLUETOOTH_ADMIN,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
)

/**
 * Utility functions to check the status of the phones bluetooth
 * @return :True if bluetooth is enabled, false if not
 */
fun isBluetoothEnabled(): Boolean {
    val adapter = BluetoothAdapter.getDefaultAdapter()
    // A device without Bluetooth hardware returns a null adapter, which counts as disabled.
    return adapter != null && adapter.isEnabled
}

fun enableBluetooth() {
    val adapter = BluetoothAdapter.getDefaultAdapter()
    // Enable bluetooth to the adapter; a device without Bluetooth hardware has none.
    adapter?.enable()
}

/**
 * Checks if all needed permissions are granted. It does not check for location or bluetooth
 * @return: An array with the permissions that are required but not yet granted
 */
fun getMissingPermissions(context: Context): Array<String> {
    val list = ArrayList<String>()
    for (permission in NEEDED_PERMISSIONS) {
        if (ContextCompat.checkSelfPermission(context, permission)
            != PackageManager.PERMISSION_GRANTED
        ) {
            list.add(permission)
        }
    }

    // Empty when every needed permission is granted.
    return list.toTypedArray()
}

/**
 * Function to check if the location is enabled or not. If the OS version is below Pie, this will always return true.
 * @return Returns true if it's enabled and false if it's disabled
 */
fun isLocationEnabled(context: Context): Boolean {
    val manager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // LocationManager.isLocationEnabled exists only from API 28, so older versions always report
    // location as enabled.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        try {
            manager.isLocationEnabled
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            false
        }
    } else true
}
