/*
 * Checks whether any scan result in the list has the given device address.
 */
@file:JvmName("FoundDeviceAdapterKt")

package com.mineza.rees.ui.add_device.scan

import no.nordicsemi.android.support.v18.scanner.ScanResult

fun List<ScanResult>.containsAddress(address: String) =
    any { it.device.address == address }
