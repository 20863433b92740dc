package com.mineza.rees

import android.Manifest
import android.app.Activity
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mineza.rees.standin.ReesUnit.Companion.pumpUntil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The phone as a user sets it up: location on and, unless told otherwise, the Bluetooth permissions granted. */
fun phone(permissions: Boolean = true) {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
    if (permissions) shadowOf(app).grantPermissions(
        Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    )
}

/** Starts the real MainActivity, as the launcher does. */
fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/** Lets the app run (main looper, IO coroutines and the stand-in unit) for [ms] of real time. */
fun settle(ms: Long = 300) {
    val end = System.currentTimeMillis() + ms
    pumpUntil { System.currentTimeMillis() > end }
}

/** Runs the app until [done] holds. */
fun until(timeoutMs: Long = 10_000, done: () -> Boolean) = pumpUntil(timeoutMs, done)

/** The texts the screen shows, top to bottom. */
fun Activity.texts(): List<String> = shown(window.decorView).filterIsInstance<TextView>()
    .map { it.text.toString() }.filter { it.isNotBlank() }

fun Activity.viewWithText(text: String): View = shown(window.decorView).filterIsInstance<TextView>().first { it.text.toString() == text }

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
