/*
 * Hides the soft keyboard using the focused view's window token; with no focused view or no
 * InputMethodManager it does nothing.
 */
package com.mineza.rees.util

import android.app.Activity
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun Activity.hideKeyboard() {
    currentFocus?.let {
        val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(it.windowToken, 0)
    }
}

fun Fragment.hideKeyboard() = activity?.hideKeyboard()
