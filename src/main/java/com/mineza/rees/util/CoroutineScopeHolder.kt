/*
 * Lets a class with no lifecycle of its own supply the scope that the launchIO and launchMain
 * extensions launch into.
 */
package com.mineza.rees.util

import kotlinx.coroutines.CoroutineScope

interface CoroutineScopeHolder {
    val coroutineScope: CoroutineScope
}
