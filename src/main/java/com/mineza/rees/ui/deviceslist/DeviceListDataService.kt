/*
 * Interface for a device list source: one flow of nearby devices and one of scanner status, both
 * fed by calling fetchAndScan.
 */
package com.mineza.rees.ui.deviceslist

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.mineza.rees.ui.deviceslist.model.NearbyDevice
import eu.welnoria.ble.Scanner
import kotlinx.coroutines.flow.Flow

interface DeviceListDataService {
    val nearbyDevices: Flow<List<NearbyDevice>>
    val scanStatus: Flow<Scanner.ScanStatusType>
    suspend fun fetchAndScan(context: Context, lifecycleScope: LifecycleCoroutineScope)
}
