/*
 * Exercises the unit's detail screen through AppRun. Each test opens the detail of this run's unit
 * from the device list, then changes fields of the ReesUnit (inRange, panelPresent,
 * runwayAdjusted, speed) and waits with until for the screen to follow. The tests cover the
 * connection status, the control buttons against the motion the unit reports, the info tab's
 * statistics and CSV share, and the configure tab's two buttons. They also cover the rename and
 * delete menu actions, whose results are checked in the bonded device repository.
 */
package com.mineza.rees.ui.devicedetail

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.appbar.MaterialToolbar
import com.mineza.rees.R
import com.mineza.rees.bondedDeviceRepository
import com.mineza.rees.proto.GetBasicStateRequest
import com.mineza.rees.proto.MotorSetMotionResponse.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The device detail screen (issue 7), opened from the device list against the stand-in unit. */
@RunWith(RobolectricTestRunner::class)
class DeviceDetailTest {
    @get:Rule
    val run = AppRun()

    /**
     * Control buttons in the order that enabled() reports them: zero, stop, hundred.
     */
    private val buttons = listOf(R.id.zeroButton, R.id.stopButton, R.id.hundredButton)

    private fun AppRun.enabled() = buttons.map { view<View>(it).isEnabled }

    @Test
    fun opensTheUnitConnectsAndReconnectsAfterTheLinkDrops() {
        run.openDetail()

        assertEquals(run.label, run.view<MaterialToolbar>(R.id.toolbar).title)
        // Drops each status equal to the one before it, e.g. Connecting…, Connecting…, Connected
        // becomes Connecting…, Connected. Earlier statuses may come first, so only the last two
        // are compared.
        val shown = run.statuses.filterIndexed { i, status -> i == 0 || status != run.statuses[i - 1] }
        assertEquals(listOf("Connecting…", "Connected"), shown.takeLast(2))

        // Taking the unit out of range drops the link, and bringing it back must reconnect with no
        // user action.
        run.unit.inRange = false
        run.until { run.status() == "Disconnected" }
        run.unit.inRange = true
        run.until { run.status() == "Connected" && run.unit.connected }
    }

    @Test
    fun controlTabMovesTheMotorToEitherEndAndStops() {
        run.openDetail()
        // The buttons are pressed only after the position, panel check and runway check are all
        // shown.
        run.until { run.text(R.id.current_position_text) == "0%" && run.shown(R.id.panel_present_check) && run.shown(R.id.endpoint_configured_check) }

        run.click(R.id.hundredButton)
        run.until { run.unit.motion == Result.REACHED_100PCT && run.text(R.id.current_position_text) == "100%" }
        // The poll that saw the end returns to status polling (which reads the basic state); a press before that is overwritten.
        run.until { run.unit.received.takeLast(3).any { it is GetBasicStateRequest } }

        // A low speed keeps the motor running long enough for Stop to land mid-run, which the
        // position check below relies on.
        run.unit.speed = 100
        run.click(R.id.zeroButton)
        run.until { run.unit.motion == Result.RUNNING_TO_0PCT }
        run.click(R.id.stopButton)
        run.until { run.unit.motion == Result.STOPPED && !run.view<View>(R.id.stopButton).isEnabled }
        // The motor stopped strictly between the two ends.
        assertTrue(run.unit.position in 1 until run.unit.maxPosition)

        // A high speed lets the run back to 0% finish within the wait.
        run.unit.speed = 2000
        run.click(R.id.zeroButton)
        run.until { run.unit.motion == Result.REACHED_0PCT && run.text(R.id.current_position_text) == "0%" }
    }

    @Test
    fun controlButtonsStayDisabledWithoutPanelOrAdjustedRunway() {
        // Without a panel, all three buttons stay disabled even though the runway is adjusted.
        run.unit.panelPresent = false
        run.openDetail()
        run.until { run.shown(R.id.panel_present_cross) && run.shown(R.id.endpoint_configured_check) }
        assertEquals(listOf(false, false, false), run.enabled())

        run.unit.panelPresent = true
        // With the panel back but the runway not adjusted, the cross and the instruction show and
        // the buttons stay disabled.
        run.unit.runwayAdjusted = false
        run.until { run.shown(R.id.panel_present_check) && run.shown(R.id.endpoint_configured_cross) }
        assertTrue(run.shown(R.id.endpoint_configured_instruction))
        assertEquals(listOf(false, false, false), run.enabled())
    }

    @Test
    fun infoTabShowsStatisticsAfterTryAgainAndSharesThemAsCsv() {
        run.openDetail()
        // One motion to 100% gives that statistic the value 1 checked below.
        run.click(R.id.hundredButton)
        run.until { run.unit.motion == Result.REACHED_100PCT }

        // Out of range, the statistics can't be read.
        run.unit.inRange = false
        run.until { run.status() == "Disconnected" }
        // Opening the info tab while disconnected shows the error view.
        run.tab(1)
        run.until { run.shown(R.id.error) }

        run.unit.inRange = true
        run.until { run.status() == "Connected" }
        // After reconnecting, Try again fetches the statistics that the list then shows.
        run.click(R.id.tryAgainButton)
        run.until { run.shown(R.id.list) && run.row(R.id.list, "Motions to 100%") != null }
        assertTrue(run.text(R.id.date)!!.startsWith("Statistics of "))
        assertEquals("1", run.row(R.id.list, "Motions to 100%")!!.findViewById<TextView>(R.id.value).text)

        run.click(R.id.share_button)
        // The share starts a chooser whose wrapped intent carries the CSV as EXTRA_TEXT: a
        // "label,value" header, then one line per statistic.
        val chooser = shadowOf(run.activity).nextStartedActivity
        val csv = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertEquals("label,value", csv.lines().first())
        assertTrue(csv.lines().contains("Motions to 100%,1"))
    }

    @Test
    fun configureTabWaitsForThePanelThenOpensDownloadAndUpload() {
        // Without a panel, the configure tab shows its message and both buttons are disabled.
        run.unit.panelPresent = false
        run.openDetail()
        run.tab(2)
        run.until { run.shown(R.id.panel_unavailable_message) }
        assertFalse(run.view<View>(R.id.downloadButton).isEnabled || run.view<View>(R.id.uploadButton).isEnabled)

        run.unit.panelPresent = true
        // With the panel present, click waits for Download to become shown and enabled before
        // tapping it.
        run.click(R.id.downloadButton)
        run.until { run.shown(R.id.input_filename) }
        assertEquals(run.label, run.view<MaterialToolbar>(R.id.toolbar).title)

        // Back returns to the detail screen, and tab 2 is chosen again before Upload.
        run.activity.onBackPressedDispatcher.onBackPressed()
        run.tab(2)
        run.click(R.id.uploadButton)
        run.until { run.shown(R.id.selectButton) }
    }

    @Test
    fun renameStoresTheNewLabelOnce() {
        run.openDetail()
        shadowOf(run.activity).clickMenuItem(R.id.action_rename_device)
        run.until { run.dialog() != null }
        val dialog = run.dialog()!!
        val name = dialog.findViewById<EditText>(R.id.name_input)
        assertEquals(run.label, name.text.toString())

        val save = dialog.findViewById<View>(R.id.saveButton)
        // A label of only a space keeps Save disabled. The test pumps 100 ms before checking, so
        // the text change has been handled.
        name.setText(" ")
        run.pumpFor(100)
        assertFalse(save.isEnabled)
        name.setText("Porch ${run.label}")
        run.until { save.isEnabled }
        save.performClick()
        // Saving closes the dialog and puts the new label in the toolbar.
        run.until { run.dialog() == null && run.view<MaterialToolbar>(R.id.toolbar).title == "Porch ${run.label}" }

        run.activity.onBackPressedDispatcher.onBackPressed()
        run.until { run.row(R.id.nearbyDevices, "Porch ${run.label}") != null }
        // Exactly one device has the new label and none keeps the old one, so the rename replaced
        // the label rather than adding a record.
        val labels = run.io { run.app.bondedDeviceRepository.all() }.map { it.label }
        assertEquals(1, labels.count { it == "Porch ${run.label}" })
        assertFalse(labels.contains(run.label))
    }

    @Test
    fun deleteRemovesTheUnitAndCancelKeepsIt() {
        run.openDetail()
        shadowOf(run.activity).clickMenuItem(R.id.action_delete_device)
        run.until { run.dialog() != null }
        // Cancel closes the dialog and the detail pager stays on screen.
        run.dialog()!!.findViewById<View>(R.id.cancelButton).performClick()
        run.until { run.dialog() == null }
        assertTrue(run.shown(R.id.viewPager))

        shadowOf(run.activity).clickMenuItem(R.id.action_delete_device)
        run.until { run.dialog() != null }
        run.dialog()!!.findViewById<View>(R.id.deleteButton).performClick()
        // Delete returns to the device list.
        run.until { run.shown(R.id.nearbyDevices) }
        assertTrue(run.io { run.app.bondedDeviceRepository.all() }.none { it.label == run.label })
        // Pumping 300 ms gives the list time to update before checking that no row shows the old
        // label.
        run.pumpFor(300)
        assertEquals(null, run.row(R.id.nearbyDevices, run.label))
    }
}
