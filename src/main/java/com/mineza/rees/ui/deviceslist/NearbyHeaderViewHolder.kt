/*
 * Holds one section-title row of the nearby list and writes a NearbyHeader's title into it on each
 * bind.
 */
package com.mineza.rees.ui.deviceslist

import androidx.recyclerview.widget.RecyclerView

import com.mineza.rees.databinding.ItemNearbyHeaderBinding
import com.mineza.rees.ui.deviceslist.model.NearbyHeader

class NearbyHeaderViewHolder(
    private val binding: ItemNearbyHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(header: NearbyHeader) {
        binding.title.text = header.title
    }
}
