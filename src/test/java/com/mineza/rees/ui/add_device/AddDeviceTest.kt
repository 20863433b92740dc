/*
 * Runs the add-unit flow end to end in Robolectric. It goes from the main screen's add action
 * through scanning, picking a found unit, connecting and entering a label, then back to the list
 * of stored units. ReesUnit instances on given addresses are installed as the units in range, and
 * inRange is toggled to make connecting fail. One test drives ScanViewModel directly with an
 * inflated binding to check how it shows a scan that stops with results.
 */
package com.mineza.rees.ui.add_device

import android.bluetooth.BluetoothAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.mineza.rees.R
import com.mineza.rees.ble.ScanData
import com.mineza.rees.databinding.DeviceScanFragmentBinding
import com.mineza.rees.close
import com.mineza.rees.launch
import com.mineza.rees.phone
import com.mineza.rees.settle
import com.mineza.rees.standin.ReesUnit
import com.mineza.rees.storeUnit
import com.mineza.rees.storedUnits
import com.mineza.rees.tap
import com.mineza.rees.texts
import com.mineza.rees.ui.add_device.scan.ScanViewModel
import com.mineza.rees.until
import com.mineza.rees.view
import eu.welnoria.ble.Scanner.ScanStatusType
import no.nordicsemi.android.support.v18.scanner.ScanResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Adding a unit from the device list: scan, select, connect, store under a label. */
@RunWith(RobolectricTestRunner::class)
class AddDeviceTest {
    @After
    fun closeApp() = close()

    @Test
    fun aNewUnitIsScannedConnectedAndStoredUnderItsLabel() {
        phone()
        val stored = ReesUnit("C0:DE:00:00:10:01").install()
        val fresh = ReesUnit("C0:DE:00:00:10:02").install()
        // The first unit is stored beforehand as "Hangar", so the scan list is expected to show
        // one REES entry, the fresh unit.
        storeUnit(stored.address, "Hangar")
        val activity = launch()
        settle()

        shadowOf(activity).clickMenuItem(R.id.action_add)
        settle()
        val found = activity.view<ViewGroup>(R.id.foundDevices)
        until { found.isShown && found.texts() == listOf("REES") }
        settle()
        assertEquals(listOf("REES"), found.texts())
        val select = activity.view<View>(R.id.selectButton)
        // Select stays disabled until a found unit has been tapped.
        assertFalse(select.isEnabled)

        activity.view("REES").tap()
        select.tap()

        until { activity.findViewById<View>(R.id.label_input)?.isShown == true }
        // By the time the label input shows, the fresh unit must be connected.
        assertTrue(fresh.connected)
        activity.view<EditText>(R.id.label_input).setText("Barn")
        activity.view<View>(R.id.finishButton).tap()
        // The list is sorted by label, so the new Barn comes before the earlier Hangar.
        until { activity.findViewById<ViewGroup>(R.id.nearbyDevices)?.texts() == listOf("Nearby", "Tap a unit to open it.", "Barn", "Hangar") }
        assertEquals(listOf(fresh.address to "Barn", stored.address to "Hangar"), storedUnits().map { it.address to it.label })

        // The add flow is gone from the back stack: Back leaves the app.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withNoUnitInRangeTheScanFailsAndTryAgainScansAnew() {
        phone()
        val activity = launch()
        settle()
        shadowOf(activity).clickMenuItem(R.id.action_add)
        settle()

        val tryAgain = activity.view<View>(R.id.tryAgainButton)
        // A longer wait, since the try-again button shows only once a scan with nothing in range
        // has ended.
        until(20_000) { tryAgain.isShown }
        // The unit is installed only after the failure, so finding it proves the retry started a
        // new scan.
        ReesUnit("C0:DE:00:00:11:01").install()
        tryAgain.tap()
        val found = activity.view<ViewGroup>(R.id.foundDevices)
        until { found.isShown && found.texts() == listOf("REES") }
        assertFalse(tryAgain.isShown)
    }

    @Test
    fun aScanThatEndsAsItsFirstUnitArrivesShowsTheUnitNotTheFailure() {
        phone()
        val binding = DeviceScanFragmentBinding.inflate(launch().layoutInflater)
        val unit = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:DE:00:00:11:02")
        // The two assignments give a running scan and then one that stopped with a single result
        // in the same update.
        ScanViewModel().run {
            this.binding = binding
            scanData = ScanData(ScanStatusType.SCANNING)
            scanData = ScanData(ScanStatusType.STOPPED, listOf(ScanResult(unit, null, -50, 0)))
        }
        // A stop that comes with results must keep the failure panel hidden and the found list
        // visible.
        assertEquals(View.GONE, binding.failed.root.visibility)
        assertEquals(View.VISIBLE, binding.scanning.foundDevices.visibility)
    }

    @Test
    fun finishStaysDisabledWhileTheLabelIsEmptyOrBlank() {
        phone()
        ReesUnit("C0:DE:00:00:12:01").install()
        val activity = launch()
        settle()
        shadowOf(activity).clickMenuItem(R.id.action_add)
        settle()
        until { activity.view<ViewGroup>(R.id.foundDevices).texts() == listOf("REES") }
        activity.view("REES").tap()
        activity.view<View>(R.id.selectButton).tap()
        until { activity.findViewById<View>(R.id.label_input)?.isShown == true }

        val label = activity.view<EditText>(R.id.label_input)
        val finish = activity.view<View>(R.id.finishButton)
        assertFalse(finish.isEnabled)
        // Whitespace alone counts as blank and leaves Finish disabled.
        label.setText("   ")
        assertFalse(finish.isEnabled)
        finish.tap()
        settle()
        assertTrue(label.isShown)
        // Tapping the disabled button keeps the label screen and stores nothing.
        assertEquals(emptyList<Any>(), storedUnits())
    }

    @Test
    fun aUnitThatNeverAnswersShowsTheFailedPanelAndTryAgainConnects() {
        phone()
        val unit = ReesUnit("C0:DE:00:00:13:01").install()
        val activity = launch()
        settle()
        shadowOf(activity).clickMenuItem(R.id.action_add)
        settle()
        until { activity.view<ViewGroup>(R.id.foundDevices).texts() == listOf("REES") }
        // The unit goes out of range before Select is tapped, so the connection attempt cannot
        // succeed.
        unit.inRange = false
        activity.view("REES").tap()
        activity.view<View>(R.id.selectButton).tap()

        settle()
        val failed = activity.view<View>(R.id.failed)
        // The connecting panel must show first, then the failed panel.
        until { activity.view<View>(R.id.connecting).isShown }
        until { failed.isShown }
        assertFalse(unit.connected)

        // Back in range, the failed panel's own try-again button must connect and reach the label
        // screen.
        unit.inRange = true
        activity.view<ViewGroup>(R.id.failed).findViewById<View>(R.id.tryAgainButton).tap()
        until { activity.findViewById<View>(R.id.label_input)?.isShown == true }
        assertTrue(unit.connected)
    }
}
