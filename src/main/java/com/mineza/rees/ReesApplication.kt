package com.mineza.rees

import android.app.Application

/**
 * Custom Application class for the REES app.
 */
class ReesApplication : Application() {
    /**
     * Runs before any activity starts, so dependencies get their context in time.
     */
    override fun onCreate() {
        super.onCreate()

        // Initialize the dependency context for the App Dependencies.
        setDependencyContext(this)
    }
}
