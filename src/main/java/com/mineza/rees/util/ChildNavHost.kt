/*
 * Gives a host's nested NavController to navigateChild, so directions stay inside the child graph.
 */
package com.mineza.rees.util

import androidx.navigation.NavController

interface ChildNavHost {
    val childNavController: NavController
}
