/*
 * Contract for a NearbyModel that pairs a BondedDevice with an optional scan result.
 */
package com.mineza.rees.ui.deviceslist.model

import com.mineza.rees.storage.BondedDevice

import no.nordicsemi.android.support.v18.scanner.ScanResult

interface NearbyDevice : NearbyModel {
  val bondedDevice: BondedDevice
  val inRange: Boolean
  var scanResult: ScanResult?
}
