/*
 * Fills the stats header row: it shows the header's date, formatted into a localized string, and
 * forwards share button taps to the header's own callback.
 */
package com.mineza.rees.ui.devicedetail.stats

import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.mineza.rees.R
import com.mineza.rees.databinding.ItemStatsHeaderBinding
import com.mineza.rees.ui.formatDateTime
import com.mineza.rees.ui.devicedetail.stats.model.StatsHeader

/**
 * Viewholder handling [StatsHeader].
 */
class HeaderViewHolder(private val binding: ItemStatsHeaderBinding): ViewHolder(binding.root) {

    /**
     * Updates itself with information of [header] and sets button to fire [StatsHeader.onShare].
     */
    fun bind(header: StatsHeader) {
        val resources = binding.root.context.resources
        binding.date.setText(resources.getString(R.string.stats_date, header.date.formatDateTime()))

        // The listener reads onShare when the button is clicked, so a null callback means taps do
        // nothing.
        binding.shareButton.setOnClickListener {
            header.onShare?.invoke()
        }
    }
}
