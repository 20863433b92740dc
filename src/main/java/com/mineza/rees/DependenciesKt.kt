/*
 * Exposes the Dependencies singletons as Context extension properties, so any context reaches the
 * same shared instances and the receiver itself is never used. setDependencyContext can only be
 * called on ReesApplication and stores the context that the Room database needs.
 */
@file:JvmName("DependenciesKt")

package com.mineza.rees

import android.content.Context
import com.mineza.rees.ble.DeviceService
import com.mineza.rees.ble.ScanService
import com.mineza.rees.storage.BondedDeviceRepository
import com.mineza.rees.storage.RunwayConfigurationRepository
import com.mineza.rees.storage.TagRepository
import com.mineza.rees.ui.deviceslist.DeviceListDataService

/**
 * Helper method to configure the dependency context.
 * This method must be called in the onCreate of the application class.
 */
fun ReesApplication.setDependencyContext(applicationContext: Context) {
    // Must run before any Room-backed repository or the data service is first read.
    Dependencies.applicationContext = applicationContext
}

val Context.scanService: ScanService
    get() = Dependencies.scanService

val Context.deviceService: DeviceService
    get() = Dependencies.deviceService

val Context.bondedDeviceRepository: BondedDeviceRepository
    get() = Dependencies.bondedDeviceRepository

val Context.runwayConfigRepository: RunwayConfigurationRepository
    get() = Dependencies.runwayConfigRepository

val Context.deviceListDataService: DeviceListDataService
    get() = Dependencies.deviceListDataService

val Context.tagRepository: TagRepository
    get() = Dependencies.tagRepository
