/*
 * Hosts the NavHostFragment in R.id.main_content and routes back presses: a currently shown child
 * fragment that implements BackNavigator decides what happens and may call doBack to fall through
 * to the default behaviour, otherwise the default runs at once.
 */
package com.mineza.rees

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

class MainActivity : AppCompatActivity(), BackExecutor {

    private val navHostFragment: NavHostFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.main_content) as NavHostFragment
    }

    val navController: NavController by lazy {
        navHostFragment.navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.main_activity)
    }

    override fun onBackPressed() {
        if (currentFragment is BackNavigator) {
            (currentFragment as BackNavigator).onBack(this)
        } else {
            doBack()
        }
    }

    override fun doBack() {
        super.onBackPressed()
    }

    /**
     * first() throws NoSuchElementException if the nav host holds no child fragments.
     */
    private val currentFragment: Fragment
        get() = navHostFragment.childFragmentManager.fragments.first()
}
