package com.mineza.rees

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mineza.rees.standin.ReesUnit.Companion.pumpUntil
import com.mineza.rees.storage.BondedDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

// Test helpers: the phone, the app and a user's fingers, for runs through the real MainActivity.

val BLUETOOTH_PERMISSIONS = arrayOf(
    Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
)

/**
 * The phone as its user set it up: Bluetooth and location on, the Bluetooth permissions granted.
 * The app's singletons outlive a test, so an earlier test's scan, scan results and stored units
 * are dropped.
 */
fun phone(permissions: Boolean = true, location: Boolean = true) {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    app.scanService.run { stopScan(); runBlocking { clear() } }
    shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(location)
    if (permissions) shadowOf(app).grantPermissions(*BLUETOOTH_PERMISSIONS)
    runBlocking(Dispatchers.IO) { app.bondedDeviceRepository.run { all().forEach { delete(it) } } }
}

fun storeUnit(address: String, label: String) = runBlocking(Dispatchers.IO) {
    RuntimeEnvironment.getApplication().bondedDeviceRepository.save(BondedDevice(address = address, label = label))
}

fun storedUnits() = runBlocking(Dispatchers.IO) { RuntimeEnvironment.getApplication().bondedDeviceRepository.all() }

private var app: ActivityController<MainActivity>? = null
private var screen: Activity? = null
private val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))

/** Starts the real MainActivity, as the launcher does. */
fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also { app = it }.get().also { screen = it }

/** Closes the app, so none of its coroutines (a scan's timed stop) runs on into the next test. */
fun close() {
    app?.pause()?.stop()?.destroy()
    app = null
    screen = null
}

/** Lets the app run (main looper, IO coroutines and the stand-in units) for [ms] of real time. */
fun settle(ms: Long = 500) {
    val end = System.currentTimeMillis() + ms
    until { System.currentTimeMillis() > end }
}

/**
 * Lets the app run until [done] holds. The screen is drawn as a display would, because the
 * drawer slides only while it is drawn.
 */
fun until(timeoutMs: Long = 15_000, done: () -> Boolean) = pumpUntil(timeoutMs) {
    screen?.window?.decorView?.draw(frame)
    done()
}

/** The texts shown in this view, top to bottom. */
fun View.texts(): List<String> = shown(this).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }

fun Activity.texts() = window.decorView.texts()

fun Activity.view(text: String): View = shown(window.decorView).filterIsInstance<TextView>().first { it.text.toString() == text }

fun <T : View> Activity.view(id: Int): T = requireNotNull(findViewById<T>(id))

private fun shown(v: View): List<View> = when {
    !v.isShown -> emptyList()
    v is ViewGroup -> listOf(v) + (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
    else -> listOf(v)
}

/** A finger tap: reaches the nearest clickable view at that spot, and does nothing when that view is disabled. */
fun View.tap() {
    var v: View = this
    while (!v.isClickable) v = v.parent as View
    if (v.isEnabled) v.performClick()
}

/** Taps a toolbar's navigation button (drawer icon or Up). */
fun ViewGroup.tapNavigation() = (0 until childCount).map { getChildAt(it) }.first { it is ImageButton }.tap()

/**
 * A finger pulling the list down: the spinner reports the pull to its listener once it has slid
 * into place, which it does only on a display, so here the report is made directly.
 */
fun SwipeRefreshLayout.pullDown() = ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(this, "mListener").onRefresh()
