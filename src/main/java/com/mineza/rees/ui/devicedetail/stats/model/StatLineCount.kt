/*
 * Stats row pairing a label with an integer count for CSV export.
 */
package com.mineza.rees.ui.devicedetail.stats.model

data class StatLineCount(
    val label: String,
    val count: Int,
) : StatsItem
