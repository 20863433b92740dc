/*
 * Holds the instruction row above in-range devices; the adapter binds no data to it.
 */
package com.mineza.rees.ui.deviceslist

import androidx.recyclerview.widget.RecyclerView

import com.mineza.rees.databinding.ItemNearbyInstructionBinding

class NearbyInstructionMessageViewHolder(
    binding: ItemNearbyInstructionBinding
) : RecyclerView.ViewHolder(binding.root)
