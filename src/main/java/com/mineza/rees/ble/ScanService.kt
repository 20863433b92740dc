/*
 * Defines a scanner that publishes status and results as a flow; clear() does nothing unless an
 * implementation overrides it.
 */
package com.mineza.rees.ble

import android.content.Context
import kotlinx.coroutines.flow.Flow

interface ScanService {
    var permissionsRequester: PermissionsRequester?

    val scanData: Flow<ScanData>

    suspend fun startScan(context: Context)

    fun stopScan()

    suspend fun clear() {}
}
