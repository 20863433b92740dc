package com.mineza.rees.ble

import android.Manifest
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

@RunWith(RobolectricTestRunner::class)
class ScanServiceImplTest {
    @Test
    fun scanFindsTheUnitAndNoOtherDevice() {
        val unit = ReesUnit().install()
        ReesUnit("C0:DE:00:00:00:02", name = "OTHER").install()
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
        )
        // Built as Dependencies.scanService builds it.
        val scanService = ScanServiceImpl(scanner = ScannerImpl())
        fun scanData() = runBlocking { scanService.scanData.first() }

        runPumping { scanService.startScan(context) }
        assertEquals(Scanner.ScanStatusType.SCANNING, scanData().status)
        val end = System.currentTimeMillis() + 500
        pumpUntil { System.currentTimeMillis() > end }
        scanService.stopScan()

        assertEquals(listOf(unit.address), scanData().results.map { it.device.address })
        assertEquals(Scanner.ScanStatusType.STOPPED, scanData().status)
    }
}
