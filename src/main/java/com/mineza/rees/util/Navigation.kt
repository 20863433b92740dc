/*
 * Sends fragment navigation through the activity's main NavController, and a ChildNavHost's
 * navigation through its nested controller.
 */
package com.mineza.rees.util

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import com.mineza.rees.getNavController

/**
 * Does nothing when the fragment has no activity.
 */
fun Fragment.navigate(directions: NavDirections) {
    activity?.getNavController()?.navigate(directions)
}

/**
 * Like navigate, this is skipped when the fragment has no activity or getNavController yields
 * null.
 */
fun Fragment.navigateUp() {
    activity?.getNavController()?.navigateUp()
}

fun ChildNavHost.navigateChild(directions: NavDirections) =
    childNavController.navigate(directions)
