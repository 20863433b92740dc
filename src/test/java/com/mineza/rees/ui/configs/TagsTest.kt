/*
 * Tests tags of stored configurations without AppRun, using the shared helpers phone, launch,
 * settle, until and tap. start empties both repositories, seeds one config "Autumn" tagged "ice",
 * optionally stores a unit under "Hangar", then launches the app, and closeApp shuts the app after
 * each test. One test types into the download screen's tag field and waits for the suggestions.
 * The other edits the config from the configurations screen and checks the tag repository.
 */
package com.mineza.rees.ui.configs

import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mineza.rees.R
import com.mineza.rees.close
import com.mineza.rees.launch
import com.mineza.rees.phone
import com.mineza.rees.runwayConfigRepository
import com.mineza.rees.settle
import com.mineza.rees.standin.ReesUnit
import com.mineza.rees.storage.StoredRunwayConfig
import com.mineza.rees.storeUnit
import com.mineza.rees.tagRepository
import com.mineza.rees.tap
import com.mineza.rees.tapNavigation
import com.mineza.rees.texts
import com.mineza.rees.until
import com.mineza.rees.view
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** Tags of stored configurations: offered while typing one, and created once when an edit names a new one. */
@RunWith(RobolectricTestRunner::class)
class TagsTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun closeApp() = close()

    /**
     * Runs a suspend repository call on the IO dispatcher and blocks the test thread until it
     * returns.
     */
    private fun <T> io(block: suspend () -> T) = runBlocking(Dispatchers.IO) { block() }

    /** The phone, a database holding just a config "Autumn" tagged "ice", [unit] stored when given, the app started. */
    private fun start(unit: ReesUnit? = null) = run {
        phone()
        io {
            // Configurations are deleted before tags, clearing whatever earlier tests in this
            // process left, so the assertions below can compare exact lists.
            app.runwayConfigRepository.run { all().forEach { delete(it) } }
            app.tagRepository.run { all().forEach { delete(it) } }
            app.runwayConfigRepository.save(StoredRunwayConfig(label = "Autumn", endstopDistance = 800, tag = "ice"))
        }
        // Only when a unit is given: it is installed and stored under the label "Hangar" that the
        // first test taps.
        unit?.let { storeUnit(it.install().address, "Hangar") }
        launch()
    }

    @Test
    fun storedTagsAreOfferedWhileTypingOneOnTheDownloadScreen() {
        val activity = start(ReesUnit("C0:DE:00:08:01:01"))
        until { activity.texts().containsAll(listOf("Tap a unit to open it.", "Hangar")) }
        activity.view("Hangar").tap()
        until { "Configure" in activity.texts() }
        activity.view("Configure").tap()
        until { "Download" in activity.texts() && activity.view("Download").isEnabled }
        activity.view("Download").tap()
        settle()

        // The field's drop-down filters what the lookup of the text typed so far has brought.
        val tags = activity.view<AutoCompleteTextView>(R.id.input_tags)
        // Typing "i" and then, 300 ms later, "ic" changes the text twice. The wait requires the
        // drop-down to hold exactly "ice" and nothing else.
        tags.setText("i")
        settle(300)
        tags.setText("ic")
        until { (0 until tags.adapter.count).map { tags.adapter.getItem(it) } == listOf("ice") }
    }

    @Test
    fun editNamingANewTagCreatesItForTheConfig() {
        val activity = start()
        settle()
        // The toolbar's navigation button opens the drawer, where "Configurations" is tapped.
        activity.view<ViewGroup>(R.id.toolbar).tapNavigation()
        settle()
        activity.view("Configurations").tap()
        until { activity.findViewById<View?>(R.id.configList) != null }
        val list = activity.view<RecyclerView>(R.id.configList)
        // Only the seeded config exists, so the list has exactly one row.
        until { list.childCount == 1 }

        list.getChildAt(0).findViewById<View>(R.id.more).tap()
        // The edit item is fired through the popup's own menu.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.edit, 0)
        settle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.tag_input).setText("snow")
        dialog.findViewById<View>(R.id.saveButton).tap()
        // The row's tag text changes only after the save has been stored and the list has
        // refreshed.
        until { list.getChildAt(0).findViewById<TextView>(R.id.tag).text == "snow" }

        val tags = io { app.tagRepository.all() }
        // The new tag comes after "ice", and "ice" remains in the repository even though no config
        // uses it any more.
        assertEquals(listOf("ice", "snow"), tags.map { it.label })
        // The only config now points at the second tag's id.
        assertEquals(tags[1].id, io { app.runwayConfigRepository.all() }.single().tagId)
    }
}
