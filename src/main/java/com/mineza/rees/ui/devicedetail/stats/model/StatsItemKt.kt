/*
 * Turns a stats list into a two-column CSV with "label,value" titles. The first header's date
 * becomes a localized timestamp row, and every other item then adds one line in list order.
 */
@file:JvmName("StatsItemKt")

package com.mineza.rees.ui.devicedetail.stats.model

import android.content.res.Resources
import com.mineza.rees.R
import com.mineza.rees.ui.formatDateTime

fun List<StatsItem>.toCsv(resources: Resources): String {

    // Only the first header is used; the filter below drops every header from the row output.
    val timeStamp = find { item -> item is StatsHeader } as? StatsHeader

    var csv = "label,value\n"
    timeStamp?.let { csv += "${resources.getString(R.string.stats_timestamp_label)},${it.date.formatDateTime()}\n" }

    return filter { item -> item !is StatsHeader }.fold(csv) { currentString, item ->
        currentString + when (item) {
            is StatLineCount -> "${item.label},${item.count}\n"
            is StatLineTimeStamp -> "${item.label},${item.date.formatDateTime()}\n"

            else -> ","
        }
    }
}
