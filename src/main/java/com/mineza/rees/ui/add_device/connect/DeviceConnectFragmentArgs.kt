/*
 * Rebuilds the navigation arguments from a Bundle and requires a non-null scanResult entry,
 * throwing IllegalArgumentException otherwise.
 */
package com.mineza.rees.ui.add_device.connect

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import java.io.Serializable

import no.nordicsemi.android.support.v18.scanner.ScanResult

/**
 * Arguments for DeviceConnectFragment: the scan result of the device picked on the scan screen.
 */
data class DeviceConnectFragmentArgs(
        val scanResult: ScanResult
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeviceConnectFragmentArgs {
            // The class loader is set first so that the Parcelable stored under scanResult can be
            // unparcelled with this app's classes.
            bundle.classLoader = DeviceConnectFragmentArgs::class.java.classLoader
            val __scanResult : ScanResult?
            if (bundle.containsKey("scanResult")) {
                // ScanResult must be Parcelable or Serializable before the untyped get is cast;
                // otherwise UnsupportedOperationException is thrown.
                if (Parcelable::class.java.isAssignableFrom(ScanResult::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScanResult::class.java)) {
                    __scanResult = bundle.get("scanResult") as ScanResult?
                } else {
                    throw UnsupportedOperationException(ScanResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present with a null value is rejected just like a missing key, so
                // the returned args never hold null.
                if (__scanResult == null) {
                    throw IllegalArgumentException("Argument \"scanResult\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"scanResult\" is missing and does not have an android:defaultValue")
            }
            return DeviceConnectFragmentArgs(__scanResult)
        }
    }
}
