/*
 * Converts the device's BasicModuleStatistics into the ordered list of StatsItem rows the stats
 * screen shows. The public toLines builds fourteen rows with localized labels. It then appends two
 * rows for each overrun event that is present, using the private OverrunEvent.toLines. Int.toDate
 * turns the second counts used as timestamps into Dates.
 */
@file:JvmName("StatsFragmentKt")

package com.mineza.rees.ui.devicedetail.stats

import android.content.res.Resources
import com.mineza.rees.R
import com.mineza.rees.proto.BasicModuleStatistics
import com.mineza.rees.proto.OverrunEvent
import com.mineza.rees.ui.devicedetail.stats.model.StatLineCount
import com.mineza.rees.ui.devicedetail.stats.model.StatLineTimeStamp
import com.mineza.rees.ui.devicedetail.stats.model.StatsItem
import java.util.Date

/**
 * Create a list of [StatsItem]s from the given data.
 * @receiver The [BasicModuleStatistics] to convert.
 */
internal fun BasicModuleStatistics?.toLines(resources: Resources): List<StatsItem> {
    // Null statistics yield an empty list, which the view model shows as an empty list rather than
    // as an error.
    if (this == null) return emptyList()
    // The order of this list is the order in which the rows reach the adapter.
    val basicLines: List<StatsItem> = listOf(
        StatLineCount(resources.getString(R.string.powerCycleCount), powerCycleCount),
        StatLineCount(resources.getString(R.string.motion0pctStartCount), motion0pctStartCount),
        StatLineCount(resources.getString(R.string.motion100pctStartCount), motion100pctStartCount),
        StatLineCount(resources.getString(R.string.poweredTimeSeconds), poweredTimeSeconds),
        StatLineCount(resources.getString(R.string.motorRunning0pctSeconds), motorRunning0pctSeconds),
        StatLineCount(resources.getString(R.string.motorRunning100pctSeconds), motorRunning100pctSeconds),

        StatLineCount(
            resources.getString(R.string.relay100pctSwitchCount),
            relay100pctSwitchCount
        ),
        StatLineCount(
            resources.getString(R.string.relaySafetySwitchCount),
            relaySafetySwitchCount
        ),
        StatLineCount(
            resources.getString(R.string.relayExtra1SwitchCount),
            relayExtra1SwitchCount
        ),
        StatLineCount(
            resources.getString(R.string.relayExtra2SwitchCount),
            relayExtra2SwitchCount
        ),

        StatLineCount(
            resources.getString(R.string.adjusted0pctCount),
            adjusted0pctCount
        ),
        StatLineTimeStamp(
            resources.getString(R.string.adjusted0pctLastTimestamp),
            adjusted0pctLastTimestamp.toDate()
        ),
        StatLineCount(
            resources.getString(R.string.adjusted100pctCount),
            adjusted100pctCount
        ),
        StatLineTimeStamp(
            resources.getString(R.string.adjusted100pctLastTimestamp),
            adjusted100pctLastTimestamp.toDate()
        ),
    )
    // Each present overrun event adds a count row followed by its timestamp row, so a full result
    // has 18 rows. An absent event adds nothing.
    return basicLines +
            last0pctOverrun.toLines("last0pctOverrun", "0pctOverrun count") +
            last100pctOverrun.toLines("last100pctOverrun", "100pctOverrun count")
}

/**
 * Emits the count row before the last-event row, which is the reverse of the parameter order.
 */
private fun OverrunEvent?.toLines(labelLastDate: String, labelCount: String): List<StatsItem> {
    return if (this == null) {
        listOf()
    } else {
        listOf(
            StatLineCount(labelCount, counts),
            StatLineTimeStamp(labelLastDate, timestamp.toDate()),
        )
    }
}

/**
 * Values are taken as seconds since the epoch. Multiplying by 1000L widens to Long first, so
 * 2_000_000_000 becomes 2_000_000_000_000 ms instead of overflowing Int.
 */
private fun Int.toDate() = Date(this * 1000L)
