package com.mineza.rees.ui.devicedetail.stats

import androidx.recyclerview.widget.RecyclerView
import com.mineza.rees.databinding.ItemStatsLineBinding
import com.mineza.rees.ui.formatDateTime
import com.mineza.rees.ui.devicedetail.stats.model.StatLineTimeStamp

/**
 * A [RecyclerView.ViewHolder] to load a [StatLineTimeStamp] into.
 */
class TimeStampViewHolder(private val binding: ItemStatsLineBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Bind the holder to the given data.
     */
    fun bind(line: StatLineTimeStamp) {
        // Holders are reused, so both fields are set on every bind to overwrite the previous line.
        binding.label.text = line.label
        binding.value.text = line.date.formatDateTime()
    }
}
