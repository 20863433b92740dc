/*
 * Defines how a BLE scanner is used: callers set a listener, call start with optional filters, and
 * later call stop. The listener receives every result, status change and scan error code, and is
 * asked to enable location or request permissions when those block scanning.
 */
package eu.welnoria.ble

import android.content.Context
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult

interface Scanner {
    enum class ScanStatusType {
        INITIALIZING,
        SCANNING,
        STOPPED,
        ERROR_BLUETOOTH_NOT_ENABLED,
        ERROR_PERMISSIONS_NOT_GRANTED,
        ERROR_LOCATION_NOT_ENABLED,
        ERROR_SCAN_FAILED,
        ERROR_UNKNOWN
    }

    var scanStatus: ScanStatusType
    var listener: Listener?

    interface Listener {
        fun onScanResult(scanResult: ScanResult)
        fun onScanStatus(status: ScanStatusType)
        fun onBluetoothScanFailed(errorCode: Int)

        // Request particular actions
        fun requestLocationActivation()
        fun requestPermissions(permissions: Array<String>)
    }

    fun start(context : Context, scanFilters: List<ScanFilter>? = null)
    fun stop()
}
