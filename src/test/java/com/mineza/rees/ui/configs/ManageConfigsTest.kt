/*
 * Drives the stored-configurations screen through AppRun. Tests seed the runway-config repository
 * on the IO path, open the screen from the navigation drawer, then poll the RecyclerView rows
 * until the list, the filter, the edit dialog and the delete action have settled. Every
 * configuration name ends in this run's label, so rows that earlier runs left in the shared
 * database are ignored by listed(). The helpers chain: menu opens a row's overflow popup and fires
 * one item, and edit builds on it to fill and save the edit dialog.
 */
package com.mineza.rees.ui.configs

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.mineza.rees.R
import com.mineza.rees.runwayConfigRepository
import com.mineza.rees.storage.StoredRunwayConfig
import com.mineza.rees.tagRepository
import com.mineza.rees.ui.devicedetail.AppRun
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/** The stored configurations screen (issue 8), reached through the drawer. */
@RunWith(RobolectricTestRunner::class)
class ManageConfigsTest {
    @get:Rule
    val run = AppRun()

    /**
     * Three names, each suffixed with the run label, e.g. "Oldest Unit 3". Their order matters,
     * because the first test gives them creation times one second apart in this order.
     */
    private val names = listOf("Oldest", "Middle", "Newest").map { "$it ${run.label}" }

    /**
     * Names of the rows laid out now, kept only when they end with this run's label. Rows that are
     * not laid out are not counted, because rows() reads only the RecyclerView's children.
     */
    private fun listed() = run.rows(R.id.configList).map { it.findViewById<TextView>(R.id.name).text.toString() }
        .filter { it.endsWith(run.label) }

    /**
     * Clicks the row's more button, then calls the newest popup's listener directly with the
     * chosen item. The row must already be laid out, or the !! throws.
     */
    private fun menu(name: String, item: Int) {
        run.row(R.id.configList, name)!!.findViewById<View>(R.id.more).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
    }

    /**
     * Opens the edit dialog of [name], replaces both its name and tag fields and saves. It returns
     * only once a row shows [newName], so the next step sees the refreshed list.
     */
    private fun edit(name: String, newName: String, tag: String) {
        menu(name, R.id.edit)
        // The dialog appears only after the menu item is handled, so the test waits before the !!
        // on the next line.
        run.until { run.dialog() != null }
        val dialog = run.dialog()!!
        dialog.findViewById<EditText>(R.id.name_input).setText(newName)
        dialog.findViewById<EditText>(R.id.tag_input).setText(tag)
        dialog.findViewById<View>(R.id.saveButton).performClick()
        run.until { run.row(R.id.configList, newName) != null }
    }

    @Test
    fun listsFiltersEditsAndDeletesStoredConfigs() {
        val now = System.currentTimeMillis()
        // Creation times are now-3000, now-2000 and now-1000 ms for Oldest, Middle and Newest, so
        // a newest-first list reads Newest, Middle, Oldest.
        run.io { names.forEachIndexed { i, name -> run.app.runwayConfigRepository.save(StoredRunwayConfig(label = name, endstopDistance = i, createdAt = Date(now - 3000 + i * 1000))) } }
        run.view<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.manageConfigsFragment, 0)
        run.until { listed().size == 3 }
        // The screen lists newest first, which is the reverse of names.
        assertEquals(names.reversed(), listed())

        val filter = run.view<View>(R.id.search).findViewById<EditText>(R.id.input)
        // The upper-cased middle name must still match, so the filter ignores case. The row count
        // here is not limited to this run's label, and it expects exactly one row.
        filter.setText(names[1].uppercase())
        run.until { run.rows(R.id.configList).size == 1 }
        assertEquals(listOf(names[1]), listed())
        // Clearing the filter brings all three rows back before the edits start.
        filter.setText("")
        run.until { listed().size == 3 }

        val tag = "Barn ${run.label}"
        // Both edits name the same new tag. The assertions below require the second edit to reuse
        // the tag the first one created rather than add another.
        edit(names[0], "Renamed ${run.label}", tag)
        edit(names[1], "Kept ${run.label}", tag)
        val tags = run.io { run.app.tagRepository.all() }.filter { it.label == tag }
        assertEquals(1, tags.size)
        // Both edited configurations point at that one tag id.
        assertEquals(listOf(tags[0].id, tags[0].id), run.io { run.app.runwayConfigRepository.all() }.filter { it.tag == tag }.map { it.tagId })

        // Deleting Newest leaves the two edited rows, still newest first: Kept (from Middle) above
        // Renamed (from Oldest).
        menu(names[2], R.id.delete)
        run.until { run.row(R.id.configList, names[2]) == null }
        assertEquals(listOf("Kept ${run.label}", "Renamed ${run.label}"), listed())
    }

    @Test
    fun anEditSavedAfterTheScreenWasRebuiltShowsInTheList() {
        // No createdAt is given, because this run stores only one configuration and order does not
        // matter.
        run.io { run.app.runwayConfigRepository.save(StoredRunwayConfig(label = names[0], endstopDistance = 1)) }
        run.view<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.manageConfigsFragment, 0)
        run.until { listed() == listOf(names[0]) }
        menu(names[0], R.id.edit)
        run.until { run.dialog() != null }

        // Recreating while the edit dialog is open rebuilds the activity and its fragments. The
        // dialog must come back, and its save must still reach the list shown by the new fragment.
        run.recreate()
        run.until { run.dialog() != null }
        run.dialog()!!.findViewById<EditText>(R.id.name_input).setText("Renamed ${run.label}")
        run.dialog()!!.findViewById<View>(R.id.saveButton).performClick()
        run.until { listed() == listOf("Renamed ${run.label}") }
    }
}
