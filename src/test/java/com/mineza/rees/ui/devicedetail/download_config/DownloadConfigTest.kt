/*
 * Tests downloading the unit's configuration into the runway-config repository through AppRun.
 * openLabelScreen connects, switches to the configure tab and opens the label screen. On that
 * screen, the download button is disabled while the name is empty, and also while the unit is out
 * of range. One test checks the stored endstop distance and tag. The other checks a failure, then
 * Try again.
 */
package com.mineza.rees.ui.devicedetail.download_config

import android.view.View
import android.widget.EditText
import com.mineza.rees.R
import com.mineza.rees.runwayConfigRepository
import com.mineza.rees.ui.devicedetail.AppRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Downloading the unit's configuration into the database (issue 8), from the detail screen's Configure tab. */
@RunWith(RobolectricTestRunner::class)
class DownloadConfigTest {
    @get:Rule
    val run = AppRun()

    private fun openLabelScreen() {
        run.openDetail()
        run.tab(2)
        run.click(R.id.downloadButton)
        run.until { run.shown(R.id.input_filename) }
    }

    @Test
    fun downloadStoresTheUnitsConfigUnderNameAndTag() {
        // The endstop distance set on the unit here is expected to reappear in the stored record.
        run.unit.config = run.unit.config.copy(endstopDistance = 1234)
        openLabelScreen()
        // With no name entered yet, Download is disabled.
        assertFalse(run.view<View>(R.id.downloadButton).isEnabled)

        run.view<EditText>(R.id.input_filename).setText("Summer ${run.label}")
        run.view<EditText>(R.id.input_tags).setText("Garage")
        run.click(R.id.downloadButton)
        run.until { run.shown(R.id.success) }

        val stored = run.io { run.app.runwayConfigRepository.all() }.single { it.label == "Summer ${run.label}" }
        assertEquals(listOf(1234, "Garage"), listOf(stored.endstopDistance, stored.tag))
        run.click(R.id.finishButton)
        run.until { run.shown(R.id.viewPager) }
    }

    @Test
    fun failedDownloadOffersTryAgainAndTheButtonWaitsForTheUnit() {
        openLabelScreen()
        run.view<EditText>(R.id.input_filename).setText("Lost ${run.label}")
        // The unit stops replying and then leaves range, so the request fails and the failure view
        // shows.
        run.unit.replying = false
        run.click(R.id.downloadButton)
        run.unit.inRange = false
        run.until { run.shown(R.id.failure) }

        run.click(R.id.tryAgainButton)
        run.until { run.shown(R.id.input_filename) }
        run.view<EditText>(R.id.input_filename).setText("Found ${run.label}")
        // The unit is still out of range, so Download stays disabled even though a name is filled
        // in.
        run.pumpFor(300)
        assertFalse(run.view<View>(R.id.downloadButton).isEnabled)

        run.unit.replying = true
        run.unit.inRange = true
        run.click(R.id.downloadButton)
        run.until { run.shown(R.id.success) }
        // Only the second name was stored, so the failed attempt left no record.
        assertEquals(listOf("Found ${run.label}"),
            run.io { run.app.runwayConfigRepository.all() }.map { it.label }.filter { it.endsWith(run.label) })
    }
}
