/*
 * Returns MainActivity's NavController; casting fails for other activities.
 */
@file:JvmName("MainActivityKt")

package com.mineza.rees

import android.app.Activity
import androidx.navigation.NavController

fun Activity.getNavController(): NavController {
    return (this as MainActivity).navController
}
