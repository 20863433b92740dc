/*
 * Stats header holding the export timestamp and an optional share callback that CSV export
 * ignores.
 */
package com.mineza.rees.ui.devicedetail.stats.model

import java.util.Date

data class StatsHeader(
    val date: Date,
    val onShare: (() -> Unit)? = null
) : StatsItem
