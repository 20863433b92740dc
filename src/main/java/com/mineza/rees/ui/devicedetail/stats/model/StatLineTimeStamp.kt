/*
 * Stats row pairing a label with a date, written as date-time in CSV.
 */
package com.mineza.rees.ui.devicedetail.stats.model

import java.util.Date

data class StatLineTimeStamp(
    val label: String,
    val date: Date,
) : StatsItem
