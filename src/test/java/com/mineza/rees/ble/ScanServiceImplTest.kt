/*
 * Checks ScanServiceImpl and ScannerImpl on Robolectric's Bluetooth adapter. A scan must find the
 * installed unit but not one named OTHER. A failure delivered through the platform scan callback
 * must become ERROR_SCAN_FAILED, and missing Bluetooth hardware must give
 * ERROR_BLUETOOTH_NOT_ENABLED. Permissions are granted before starting, and the scan state is read
 * from the scanData flow or from scanStatus.
 */
package com.mineza.rees.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import com.mineza.rees.BLUETOOTH_PERMISSIONS
import com.mineza.rees.standin.ReesUnit
import com.mineza.rees.standin.ReesUnit.Companion.pumpUntil
import com.mineza.rees.standin.ReesUnit.Companion.runPumping
import eu.welnoria.ble.Scanner
import eu.welnoria.ble.ScannerImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothAdapter

@RunWith(RobolectricTestRunner::class)
class ScanServiceImplTest {
    @Test
    fun scanFindsTheUnitAndNoOtherDevice() {
        val unit = ReesUnit().install()
        // This unit carries a different name and must be left out of the results.
        ReesUnit("C0:DE:00:00:00:02", name = "OTHER").install()
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(*BLUETOOTH_PERMISSIONS)
        // Built as Dependencies.scanService builds it.
        val scanService = ScanServiceImpl(scanner = ScannerImpl())
        fun scanData() = runBlocking { scanService.scanData.first() }

        runPumping { scanService.startScan(context) }
        assertEquals(Scanner.ScanStatusType.SCANNING, scanData().status)
        // Lets the scan run for half a second of wall time before stopping it.
        val end = System.currentTimeMillis() + 500
        pumpUntil { System.currentTimeMillis() > end }
        scanService.stopScan()

        assertEquals(listOf(unit.address), scanData().results.map { it.device.address })
        assertEquals(Scanner.ScanStatusType.STOPPED, scanData().status)
    }

    @Test
    fun aFailedScanReportsTheFailure() {
        ReesUnit().install()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*BLUETOOTH_PERMISSIONS)
        val scanner = ScannerImpl()
        scanner.start(RuntimeEnvironment.getApplication())
        assertEquals(Scanner.ScanStatusType.SCANNING, scanner.scanStatus)

        // Sends an internal-error failure through every scan callback that the shadow LE scanner
        // holds.
        shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).scanCallbacks.toList()
            .forEach { it.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR) }
        pumpUntil { scanner.scanStatus != Scanner.ScanStatusType.SCANNING }
        assertEquals(Scanner.ScanStatusType.ERROR_SCAN_FAILED, scanner.scanStatus)
    }

    @Test
    fun withoutBluetoothHardwareTheScanReportsBluetoothOff() {
        // Makes Robolectric behave as a device without Bluetooth, and does so before the scanner
        // is built.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        val scanService = ScanServiceImpl(scanner = ScannerImpl())
        runPumping { scanService.startScan(RuntimeEnvironment.getApplication()) }
        assertEquals(Scanner.ScanStatusType.ERROR_BLUETOOTH_NOT_ENABLED, runBlocking { scanService.scanData.first() }.status)
    }
}
