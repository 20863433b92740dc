/*
 * Fragment helpers: one asks the system to enable Bluetooth, reporting back under request code 2;
 * the other opens location settings.
 */
package com.mineza.rees.ui.permissions

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.provider.Settings

import androidx.fragment.app.Fragment

fun Fragment.requestBluetooth() {
    startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 2)
}

fun Fragment.requestLocation() {
    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
}
