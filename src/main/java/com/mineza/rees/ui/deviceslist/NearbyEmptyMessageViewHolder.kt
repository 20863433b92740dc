/*
 * Holds the empty-message row; it has no data, so nothing is bound.
 */
package com.mineza.rees.ui.deviceslist

import androidx.recyclerview.widget.RecyclerView

import com.mineza.rees.databinding.ItemNearbyEmptyBinding

class NearbyEmptyMessageViewHolder(
    binding: ItemNearbyEmptyBinding
) : RecyclerView.ViewHolder(binding.root)
