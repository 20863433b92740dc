/*
 * Parcelable NearbyDevice whose scan result is mutable and starts null when not given.
 */
package com.mineza.rees.ui.deviceslist.model

import android.os.Parcelable

import com.mineza.rees.storage.BondedDevice

import kotlinx.parcelize.Parcelize

import no.nordicsemi.android.support.v18.scanner.ScanResult

@Parcelize
data class NearbyDeviceImpl(
  override val bondedDevice: BondedDevice,
  override var scanResult: ScanResult? = null
) : NearbyDevice, Parcelable {

  /**
   * Computed on each read, so it is true exactly while a scan result is set.
   */
  override val inRange: Boolean
    get() = scanResult != null

}
