package com.mineza.rees

/**
 * Can be implemented by Fragments that need to navigate back.
 * For example if they have a local Fragment back stack.
 */
interface BackNavigator {
    /**
     * Replaces default back handling; if executor.doBack() is never called, the press is ignored.
     */
    fun onBack(executor: BackExecutor)
}
