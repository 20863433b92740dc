/*
 * Carries this screen's navigation arguments, a required bonded device and an optional scan
 * result, and converts them to and from a Bundle under the keys "bondedDevice" and "scanResult".
 * In both directions it chooses Parcelable or Serializable storage by checking the declared class
 * at run time. It throws UnsupportedOperationException when the class is neither.
 */
package com.mineza.rees.ui.devicedetail

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.mineza.rees.storage.BondedDevice

import java.io.Serializable

import no.nordicsemi.android.support.v18.scanner.ScanResult

data class DeviceDetailFragmentArgs(
        val bondedDevice: BondedDevice,
        val scanResult: ScanResult?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check runs on the class, not the value, so the same branch is taken on every call;
        // Parcelable is chosen when a class implements both.
        if (Parcelable::class.java.isAssignableFrom(BondedDevice::class.java)) {
            result.putParcelable("bondedDevice", bondedDevice as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BondedDevice::class.java)) {
            result.putSerializable("bondedDevice", bondedDevice as Serializable)
        } else {
            throw UnsupportedOperationException(BondedDevice::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ScanResult::class.java)) {
            // A null scanResult is still stored under its key, because fromBundle requires that
            // key to be present.
            result.putParcelable("scanResult", scanResult as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ScanResult::class.java)) {
            result.putSerializable("scanResult", scanResult as Serializable?)
        } else {
            throw UnsupportedOperationException(ScanResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeviceDetailFragmentArgs {
            // Set before any value is read, so the Bundle can rebuild the stored objects with this
            // app's classes.
            bundle.classLoader = DeviceDetailFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("bondedDevice")) {
                throw IllegalArgumentException("Required argument \"bondedDevice\" is missing and does not have an android:defaultValue")
            }
            val bondedDevice: BondedDevice?
            if (Parcelable::class.java.isAssignableFrom(BondedDevice::class.java) || Serializable::class.java.isAssignableFrom(BondedDevice::class.java)) {
                // A key that is present but holds null is rejected here, apart from the
                // missing-key check above.
                bondedDevice = bundle["bondedDevice"] as BondedDevice?
                if (bondedDevice == null) {
                    throw IllegalArgumentException("Argument \"bondedDevice\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw UnsupportedOperationException(BondedDevice::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            val scanResult: ScanResult?
            if (!bundle.containsKey("scanResult")) {
                throw IllegalArgumentException("Required argument \"scanResult\" is missing and does not have an android:defaultValue")
            }
            if (Parcelable::class.java.isAssignableFrom(ScanResult::class.java) || Serializable::class.java.isAssignableFrom(ScanResult::class.java)) {
                scanResult = bundle["scanResult"] as ScanResult?
            } else {
                throw UnsupportedOperationException(ScanResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return DeviceDetailFragmentArgs(bondedDevice, scanResult)
        }
    }
}
