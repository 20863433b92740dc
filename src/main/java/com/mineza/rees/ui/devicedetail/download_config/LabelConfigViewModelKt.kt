/*
 * Turns an optional text field into its text, or into null when the field is missing or its text
 * is blank.
 */
@file:JvmName("LabelConfigViewModelKt")

package com.mineza.rees.ui.devicedetail.download_config

import android.widget.EditText

fun EditText?.nullOrNotBlank(): String? {
    if (this == null) {
        return null
    }

    val s = this.text.toString()

    return if (s.isBlank()) {
        null
    } else {
        s
    }
}
