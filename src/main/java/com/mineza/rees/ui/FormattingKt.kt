/*
 * Formats dates for display through two shared SimpleDateFormat patterns that use the default
 * locale and time zone.
 */
@file:JvmName("FormattingKt")

package com.mineza.rees.ui

import java.text.SimpleDateFormat
import java.util.Date

fun Date.formatDate(): String = dateFormat.format(this)

fun Date.formatDateTime(): String = dateTimeFormat.format(this)

private val dateFormat = SimpleDateFormat("MMM d, yyyy")

private val dateTimeFormat = SimpleDateFormat("dd-MM-yyyy | HH:mm")
