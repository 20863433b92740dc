@file:JvmName("AddDeviceServiceKt")

package com.mineza.rees.ui.add_device.scan

import com.mineza.rees.storage.BondedDevice
import no.nordicsemi.android.support.v18.scanner.ScanResult

// Drops scan results whose device address belongs to a bonded device
fun List<ScanResult>.filterBonded(bondedDevices: List<BondedDevice>) =
    bondedDevices
        .map { it.address }
        .run {
            // Here contains searches the bonded address list, one linear search per scan result.
            this@filterBonded.filter { !contains(it.device.address) }
        }
