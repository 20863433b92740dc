/*
 * Base for permission-aware fragments that own a toolbar. Once the view exists, it makes the
 * toolbar the activity's action bar, shows an up arrow and binds the toolbar to the fragment's
 * NavController.
 */
package com.mineza.rees.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.appbar.MaterialToolbar

abstract class NavFragment : BleFragment() {
    abstract val toolbar: MaterialToolbar

    /**
     * Resolved lazily because findNavController only works once the fragment is attached to a
     * navigation host.
     */
    val navController: NavController by lazy { findNavController() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as AppCompatActivity).apply {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        toolbar.setupWithNavController(navController, appBarConfiguration)
        toolbar.isTitleCentered = false
    }
}
