package com.mineza.rees

/**
 * Implemented by the activity to perform the default back navigation.
 */
interface BackExecutor {
    /**
     * Called by a BackNavigator to fall through to the default back handling.
     */
    fun doBack()
}
