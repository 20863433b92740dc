package com.mineza.rees.ui.devicedetail

import android.view.View
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.mineza.rees.MainActivity
import com.mineza.rees.BLUETOOTH_PERMISSIONS
import com.mineza.rees.R
import com.mineza.rees.bondedDeviceRepository
import com.mineza.rees.scanService
import com.mineza.rees.standin.ReesUnit
import com.mineza.rees.storage.BondedDevice
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Test rule and driver: the app as it starts (MainActivity, the device list) with one stored stand-in unit, used as
 * a user uses it; the activity is destroyed after the test, which ends its polls. The app's services and database
 * are process-wide, so they outlive a test in the same Robolectric sandbox; each run therefore gets a unit address
 * and label of its own, and first ends the scan an earlier run left going.
 */
class AppRun : ExternalResource() {
    companion object {
        private var runs = 0
    }

    private val run = ++runs
    val app = RuntimeEnvironment.getApplication()
    val unit = ReesUnit(address = "C0:DE:00:00:%02X:%02X".format(run / 256, run % 256)).install()
    val label = "Unit $run"

    init {
        shadowOf(app).grantPermissions(*BLUETOOTH_PERMISSIONS)
        app.scanService.stopScan()
        io { app.bondedDeviceRepository.save(BondedDevice(address = unit.address, label = label)) }
    }

    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    var activity: MainActivity = controller.get()
        private set

    /** Rebuilds the screen as a rotation does: activity and fragments anew, their view models kept. */
    fun recreate() {
        activity = controller.recreate().get()
    }

    /** Closes the app and drops the unit's link, so no request or write of this run waits on into the next. */
    override fun after() {
        controller.close()
        unit.inRange = false
        pumpFor(500)
    }

    fun <T> io(block: suspend () -> T): T = ReesUnit.runPumping { block() }

    fun until(done: () -> Boolean) = ReesUnit.pumpUntil(30_000, done)

    fun pumpFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        ReesUnit.pumpUntil(ms + 10_000) { System.currentTimeMillis() >= end }
    }

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    fun shown(id: Int) = activity.findViewById<View?>(id)?.isShown == true

    fun text(id: Int) = activity.findViewById<TextView?>(id)?.text?.toString()

    fun click(id: Int) {
        until { activity.findViewById<View?>(id)?.let { it.isShown && it.isEnabled } == true }
        view<View>(id).performClick()
    }

    /** The rows the list [listId] has laid out now (none while it is not on screen). */
    fun rows(listId: Int): List<View> =
        activity.findViewById<RecyclerView?>(listId)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            ?: emptyList()

    /** The row of the list [listId] that shows [text] as its unit, configuration or statistic. */
    fun row(listId: Int, text: String) = rows(listId).firstOrNull { row ->
        listOf(R.id.text, R.id.name, R.id.label).any { row.findViewById<TextView?>(it)?.text?.toString() == text }
    }

    /** The texts the detail screen's connection status has shown, in order. */
    val statuses = mutableListOf<String>()

    /** Taps this run's unit once the list shows it in range, and waits until its detail screen is connected. */
    fun openDetail() {
        until { row(R.id.nearbyDevices, label)?.isActivated == true }
        row(R.id.nearbyDevices, label)!!.performClick()
        until { statusLabel() != null }
        statuses += status()!!
        statusLabel()!!.doAfterTextChanged { statuses += it.toString() }
        until { status() == "Connected" }
    }

    private fun statusLabel() = activity.findViewById<View?>(R.id.connectionStatusView)?.findViewById<TextView>(R.id.label)

    fun status() = statusLabel()?.text?.toString()

    /** The view of the dialog on screen, if any. */
    fun dialog(): View? {
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        return activity.supportFragmentManager.fragments.flatMap { all(it) }
            .filterIsInstance<DialogFragment>().lastOrNull { it.dialog?.isShowing == true }?.view
    }

    fun tab(position: Int) {
        view<ViewPager2>(R.id.viewPager).setCurrentItem(position, false)
    }
}
