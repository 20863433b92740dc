/*
 * Tests uploading a stored configuration to the unit through AppRun. The test saves a config with
 * feedback and extra-output settings, opens the upload list from the configure tab, selects the
 * row and confirms. It then compares what the unit holds with what the success screen summarises.
 * Finally it recreates the screen and counts the import requests the unit received, which must
 * stay at one.
 */
package com.mineza.rees.ui.devicedetail.upload_config

import android.view.View
import android.widget.TextView
import com.mineza.rees.R
import com.mineza.rees.proto.ExtraOutputType
import com.mineza.rees.proto.ExtraOutputsConfig
import com.mineza.rees.proto.FeedbackConfig
import com.mineza.rees.proto.ImportConfigRequest
import com.mineza.rees.runwayConfigRepository
import com.mineza.rees.storage.StoredRunwayConfig
import com.mineza.rees.ui.devicedetail.AppRun
import com.mineza.rees.ui.formatDate
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Uploading a stored configuration to the unit (issue 8), from the detail screen's Configure tab. */
@RunWith(RobolectricTestRunner::class)
class UploadConfigTest {
    @get:Rule
    val run = AppRun()

    @Test
    fun uploadSendsTheSelectedConfigToTheUnit() {
        val feedback = FeedbackConfig(feedbackIsInverted = true, feedbackIsParabolic = true)
        val outputs = ExtraOutputsConfig(extraOutputTypes = listOf(ExtraOutputType.SETPOINT, ExtraOutputType.FAULT))
        val name = "Spring ${run.label}"
        // The config is saved before openDetail, so the upload list can show it once opened.
        run.io { run.app.runwayConfigRepository.save(StoredRunwayConfig(label = name, endstopDistance = 777, feedbackConfig = feedback, extraOutputsConfig = outputs)) }
        run.openDetail()
        run.tab(2)
        run.click(R.id.uploadButton)
        run.until { run.row(R.id.configList, name) != null }
        // Select stays disabled until a row is picked.
        assertFalse(run.view<View>(R.id.selectButton).isEnabled)

        run.row(R.id.configList, name)!!.performClick()
        run.until { run.row(R.id.configList, name)!!.findViewById<View>(R.id.check).isShown }
        // The row's date matches today's formatDate, because the config was saved during this
        // test.
        assertEquals(Date().formatDate(), run.row(R.id.configList, name)!!.findViewById<TextView>(R.id.date).text.toString())
        run.click(R.id.selectButton)
        run.until { run.shown(R.id.success) }
        // The success screen shows "2 setpoints" and "Inverted parabolic" for this config, and the
        // unit's config holds the three values that were saved.
        assertEquals(listOf("2 setpoints", "Inverted parabolic"), listOf(run.text(R.id.setpoints), run.text(R.id.feedback_type)))
        assertEquals(listOf(777, feedback, outputs), run.unit.config.let { listOf(it.endstopDistance, it.feedbackConfig, it.extraOutputsConfig) })

        // Rebuilt as on a rotation, the screen keeps the finished upload and sends nothing again.
        run.recreate()
        run.until { run.shown(R.id.success) }
        // Pumping 500 ms after the rebuild gives any repeated send time to arrive before the
        // ImportConfigRequest messages are counted.
        run.pumpFor(500)
        assertEquals(1, run.unit.received.count { it is ImportConfigRequest })

        run.click(R.id.finishButton)
        run.until { run.shown(R.id.viewPager) }
    }
}
