/*
 * Parcelable mock of a nearby device that wraps a bonded device and an optional scan result;
 * inRange is always true and is left out of the parcel.
 */
package com.mineza.rees.mock

import android.os.Parcelable

import com.mineza.rees.storage.BondedDevice
import com.mineza.rees.ui.deviceslist.model.NearbyDevice

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import no.nordicsemi.android.support.v18.scanner.ScanResult

@Parcelize
data class NearbyDeviceMock(
    override val bondedDevice: BondedDevice,
    override var scanResult: ScanResult? = null,
) : NearbyDevice, Parcelable {
    @IgnoredOnParcel
    override val inRange: Boolean = true
}
