/*
 * Helpers for fragments that host a navigation drawer. setupDrawerNavigation makes the toolbar the
 * activity's action bar and binds both toolbar and drawer menu to the fragment's NavController.
 * onDrawerItemSelected maps drawer item ids to global navigation actions.
 */
@file:JvmName("DrawerLayoutKt")

package com.mineza.rees.ui

import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.navigation.NavigationView
import com.mineza.rees.NavGraphDirections
import com.mineza.rees.R
import com.mineza.rees.util.navigate
import androidx.navigation.fragment.findNavController

fun Fragment.setupDrawerNavigation(
    toolbar: Toolbar,
    drawerLayout: DrawerLayout,
    navView: NavigationView
) {
    (requireActivity() as AppCompatActivity).apply {
        setSupportActionBar(toolbar)
        // The action bar's own title and home button are switched off, leaving the toolbar's title
        // and navigation icon to setupWithNavController.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)
    }

    setHasOptionsMenu(true)

    val navController = findNavController()
    val appBarConfiguration = AppBarConfiguration
        .Builder(navController.graph)
        .setOpenableLayout(drawerLayout)
        .setFallbackOnNavigateUpListener { false }
        .build()

    toolbar.setupWithNavController(navController, appBarConfiguration)
    navView.setupWithNavController(navController)
}

fun Fragment.onDrawerItemSelected(item: MenuItem): Boolean {
    // Unknown ids return false so the caller can hand the item to other handlers.
    var isHandled = true

    when (item.itemId) {
        R.id.devicesListFragment -> navigate(NavGraphDirections.actionGlobalDevicesListFragment())
        R.id.manageConfigsFragment -> navigate(NavGraphDirections.actionGlobalManageConfigsFragment())
        else -> isHandled = false
    }

    return isHandled
}
