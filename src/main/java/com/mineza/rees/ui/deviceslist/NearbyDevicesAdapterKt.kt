/*
 * Splits a device list by its in-range flag, keeping the original order in each part.
 */
@file:JvmName("NearbyDevicesAdapterKt")

package com.mineza.rees.ui.deviceslist

import com.mineza.rees.ui.deviceslist.model.NearbyDevice

fun List<NearbyDevice>.inRange(): List<NearbyDevice> {
    return this.filter { it.inRange }
}

fun List<NearbyDevice>.outOfRange(): List<NearbyDevice> {
    return this.filter { !it.inRange }
}
