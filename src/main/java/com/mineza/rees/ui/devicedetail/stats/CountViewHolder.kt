package com.mineza.rees.ui.devicedetail.stats

import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.mineza.rees.databinding.ItemStatsLineBinding
import com.mineza.rees.ui.devicedetail.stats.model.StatLineCount

/**
 * Viewholder which shows a [StatLineCount] and keeps the [binding].
 */
class CountViewHolder(private val binding: ItemStatsLineBinding): ViewHolder(binding.root) {

    /**
     * Show info of [line] in own [binding].
     */
    fun bind(line: StatLineCount) {
        binding.label.setText(line.label)
        // The count is turned into text, because setText with an Int is read as a string resource
        // id.
        binding.value.setText("${line.count}")
    }
}
