package com.mineza.rees.ui

import com.mineza.rees.ble.ReesDeviceState
import com.mineza.rees.storage.BondedDevice

/**
 * Implementations refresh their views whenever the device state is set.
 */
interface ConnectionViewModel {
    var bondedDevice: BondedDevice?
    var reesDeviceDeviceState: ReesDeviceState?
}
