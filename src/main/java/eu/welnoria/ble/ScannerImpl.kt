/*
 * Scans for BLE devices with the Nordic BluetoothLeScannerCompat. Before scanning, start checks in
 * order that Bluetooth is enabled, that location is enabled, and that permissions are granted. The
 * first failing check sets an error status and stops there. Every assignment to scanStatus is
 * logged and passed to the listener. Results reach the listener only while the default adapter is
 * enabled, and a scan failure sets ERROR_SCAN_FAILED and reports the error code.
 */
package eu.welnoria.ble

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Build
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult
import no.nordicsemi.android.support.v18.scanner.ScanSettings
import timber.log.Timber

class ScannerImpl : Scanner {
    private val bleScanner: BluetoothLeScannerCompat = BluetoothLeScannerCompat.getScanner()

    /**
     * Set after the first request, so each instance asks the listener for permissions at most
     * once. Later starts with missing permissions only set the error status.
     */
    private var hasRequestedPermissions = false

    /**
     * The setter notifies the listener on every assignment, including one that repeats the current
     * value.
     */
    override var scanStatus: Scanner.ScanStatusType = Scanner.ScanStatusType.STOPPED
        set(value) {
            field = value
            Timber.d("Scanstatus: $value")
            listener?.onScanStatus(value)
        }
    override var listener: Scanner.Listener? = null

    /**
     * Non-legacy scanning with balanced power, sticky matching and hardware batching when
     * available. With batching, results may arrive through onBatchScanResults.
     */
    private val scanSettings =
        ScanSettings.Builder()
            .setLegacy(false)
            .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
            .setMatchMode(ScanSettings.MATCH_MODE_STICKY)
            .setUseHardwareBatchingIfSupported(true)
            .build()

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            processScanResult(result)
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            super.onBatchScanResults(results)
            // Each result in a batch is handled exactly like a single result.
            results.forEach { processScanResult(it) }
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            // Moving out of SCANNING lets a later start call begin a new scan instead of logging
            // that one is already in progress.
            scanStatus = Scanner.ScanStatusType.ERROR_SCAN_FAILED
            listener?.onBluetoothScanFailed(errorCode)
        }

        private fun processScanResult(result: ScanResult) {
            this@ScannerImpl.onBluetoothScanResult(result)
        }
    }

    override fun start(context: Context, scanFilters: List<ScanFilter>?) {
        if (!isBluetoothEnabled()) {
            Timber.w("Bluetooth not enabled")
            scanStatus = Scanner.ScanStatusType.ERROR_BLUETOOTH_NOT_ENABLED
            // All checks run again once enableBluetooth has turned Bluetooth on.
            enableBluetooth()
            // Only when Bluetooth is on at this point does the method call itself again. Otherwise
            // it returns with the status left at ERROR_BLUETOOTH_NOT_ENABLED.
            if (isBluetoothEnabled()) start(context, scanFilters)
        } else if (!isLocationEnabled(context)) {
            Timber.w("Location is not enabled")
            scanStatus = Scanner.ScanStatusType.ERROR_LOCATION_NOT_ENABLED
            listener?.requestLocationActivation()
        } else {
            val missingPermissions = getMissingPermissions(context)
            if (missingPermissions.isNotEmpty()) {
                Timber.w("Bluetooth (location) permissions not granted")
                scanStatus = Scanner.ScanStatusType.ERROR_PERMISSIONS_NOT_GRANTED
                // Below API 23 permissions are not requested at runtime, so the listener is never
                // asked and the status stays at the error.
                if (!hasRequestedPermissions && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    hasRequestedPermissions = true
                    listener?.requestPermissions(missingPermissions)
                }
            } else {
                Timber.d("Start scanning for BLE devices")

                // Prevents a second startScan with the same callback while a scan is marked
                // active. The status is set before the call, so a failure reported later through
                // onScanFailed replaces it.
                if (scanStatus != Scanner.ScanStatusType.SCANNING) {
                    scanStatus = Scanner.ScanStatusType.SCANNING

                    // Start scanning for devices
                    bleScanner.startScan(
                        scanFilters,
                        scanSettings,
                        scanCallback
                    )
                } else {
                    Timber.w("Scanning already in progress.")
                }
            }
        }
    }

    override fun stop() {
        Timber.v("Pause the BLE scan")

        // Called whatever the current status is, then the status becomes STOPPED.
        bleScanner.stopScan(scanCallback)
        scanStatus = Scanner.ScanStatusType.STOPPED
    }

    private fun onBluetoothScanResult(scanResult: ScanResult) {
        // Ensure the bluetooth adapter is enabled
        if (BluetoothAdapter.getDefaultAdapter().isEnabled) {
            listener?.onScanResult(scanResult)
        }
    }

}
