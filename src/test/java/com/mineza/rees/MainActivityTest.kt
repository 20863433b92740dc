/*
 * Runs the real MainActivity under Robolectric and checks, as a user would see it, what the device
 * list shows and where navigation leads. Each test first sets the phone up with phone(). Most
 * tests then install units with ReesUnit and store some with storeUnit. Each launches the activity
 * and waits with settle or until before asserting. Expected lists are the visible non-blank texts
 * from top to bottom.
 */
package com.mineza.rees

import android.content.pm.PackageManager
import android.provider.Settings
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mineza.rees.standin.ReesUnit
import com.mineza.rees.ui.devicedetail.DeviceDetailFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app from its start: the device list, its scan, the drawer and the permission requests. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Closing after each test keeps one test's coroutines from running on into the next, because
     * the app's singletons outlive a test.
     */
    @After
    fun closeApp() = close()

    @Test
    fun startsOnTheDeviceListWithItsInstruction() {
        phone()
        // A unit is installed but nothing is stored, so the list shows only the empty-store
        // instruction.
        ReesUnit("C0:DE:00:00:01:01").install()
        val activity = launch()
        settle()

        assertEquals(R.id.devicesListFragment, activity.navController.currentDestination?.id)
        assertEquals(listOf("No unit stored yet. Tap + to add a unit."), activity.texts())
        assertTrue(activity.view<ViewGroup>(R.id.toolbar).isShown)
    }

    @Test
    fun storedUnitsAreListedByRangeAndPullingFetchesAndScansAgain() {
        phone()
        val near = ReesUnit("C0:DE:00:00:02:01").install()
        // inRange = false keeps this unit out of the scan results while it stays stored.
        val far = ReesUnit("C0:DE:00:00:02:02").install().apply { inRange = false }
        val later = ReesUnit("C0:DE:00:00:02:03").install()
        storeUnit(near.address, "Hangar")
        storeUnit(far.address, "Barn")
        val activity = launch()
        val list = activity.view<ViewGroup>(R.id.nearbyDevices)
        // until polls because the scan reports asynchronously. The in-range unit comes before the
        // Not in range label, and the unit out of range comes after it.
        until { list.texts() == listOf("Nearby", "Tap a unit to open it.", "Hangar", "Not in range", "Barn") }

        // A unit stored meanwhile shows, found in range, once the user pulls the list down.
        storeUnit(later.address, "Loft")
        settle()
        // Storing alone does not refresh the list; the new unit appears only after the pull
        // triggers another fetch and scan.
        assertEquals(listOf("Nearby", "Tap a unit to open it.", "Hangar", "Not in range", "Barn"), list.texts())
        activity.view<SwipeRefreshLayout>(R.id.swipeToRefresh).pullDown()
        until { list.texts() == listOf("Nearby", "Tap a unit to open it.", "Hangar", "Loft", "Not in range", "Barn") }
    }

    @Test
    fun tappingAUnitOpensItsDetailWithItsScanResult() {
        phone()
        val unit = ReesUnit("C0:DE:00:00:03:01").install()
        storeUnit(unit.address, "Hangar")
        val activity = launch()
        until { activity.view<ViewGroup>(R.id.nearbyDevices).texts() == listOf("Nearby", "Tap a unit to open it.", "Hangar") }

        activity.view("Hangar").tap()
        settle()

        val entry = activity.navController.currentBackStackEntry!!
        assertEquals(R.id.deviceDetailFragment, entry.destination.id)
        // The detail screen receives both the stored device and the tapped unit's scan result.
        val args = DeviceDetailFragmentArgs.fromBundle(entry.arguments!!)
        assertEquals("Hangar", args.bondedDevice.label)
        assertEquals(unit.address, args.scanResult?.device?.address)
    }

    @Test
    fun drawerOpensTheConfigurationsAndReturnsToTheList() {
        phone()
        val activity = launch()
        settle()

        // tapNavigation taps the toolbar's ImageButton, which here is the drawer icon.
        activity.view<ViewGroup>(R.id.toolbar).tapNavigation()
        settle()
        activity.view("Configurations").tap()
        settle()
        assertEquals(R.id.manageConfigsFragment, activity.navController.currentDestination?.id)

        // This time the drawer is opened directly instead of through the toolbar button.
        activity.view<DrawerLayout>(R.id.drawer).openDrawer(GravityCompat.START)
        settle()
        activity.view("Devices").tap()
        settle()
        assertEquals(R.id.devicesListFragment, activity.navController.currentDestination?.id)
        assertEquals(listOf("No unit stored yet. Tap + to add a unit."), activity.texts())
    }

    @Test
    fun missingPermissionsAreAskedForAndTheScanRunsOnceGranted() {
        // Without permissions no scan runs, so the stored unit is listed as not in range until
        // they are granted.
        phone(permissions = false)
        val unit = ReesUnit("C0:DE:00:00:05:01").install()
        storeUnit(unit.address, "Hangar")
        val activity = launch()
        settle()

        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(BLUETOOTH_PERMISSIONS.toList(), request.requestedPermissions.toList())
        assertEquals(listOf("Nearby", "No stored unit is in range. Pull down to scan again.", "Not in range", "Hangar"),
            activity.view<ViewGroup>(R.id.nearbyDevices).texts())

        // The user grants them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*BLUETOOTH_PERMISSIONS)
        // The result is delivered by hand, with every permission granted, as the system would
        // deliver it after the dialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        until { activity.view<ViewGroup>(R.id.nearbyDevices).texts() == listOf("Nearby", "Tap a unit to open it.", "Hangar") }
    }

    @Test
    fun locationOffAsksTheUserToTurnItOn() {
        phone(location = false)
        val unit = ReesUnit("C0:DE:00:00:06:01").install()
        storeUnit(unit.address, "Hangar")
        val activity = launch()
        settle()

        // With location off, the app starts the location settings screen; nextStartedActivity
        // shows the intent it sent.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).nextStartedActivity?.action)
    }
}
