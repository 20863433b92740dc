/*
 * Shows stats rows in a RecyclerView, with one header row in front once items is set. Setting
 * items rebuilds the private data list with the header first and redraws the whole list.
 * getItemViewType picks a view type for each row from its class, as the ordinal of a private enum.
 * That type is used to inflate the right holder and to cast both the holder and the row in
 * onBindViewHolder. Share taps go from the header's callback to the adapter's onShare.
 */
package com.mineza.rees.ui.devicedetail.stats

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.mineza.rees.databinding.ItemStatsHeaderBinding
import com.mineza.rees.databinding.ItemStatsLineBinding
import com.mineza.rees.ui.devicedetail.stats.model.StatLineCount
import com.mineza.rees.ui.devicedetail.stats.model.StatLineTimeStamp
import com.mineza.rees.ui.devicedetail.stats.model.StatsHeader
import com.mineza.rees.ui.devicedetail.stats.model.StatsItem

import java.util.Date

/**
 * Adapter holding [items] to show in a recyclerview.
 */
class StatAdapter: RecyclerView.Adapter<ViewHolder>() {

    /**
     * Available items to show. These will be prefixed with [header].
     */
    var items: List<StatsItem> = emptyList()
        set(value) {
            field = value
            // Until items is first set, data stays empty and no header is shown; for example,
            // setting two rows gives three positions, with the header at position 0.
            data = listOf(header) + value
            notifyDataSetChanged()
        }

    /**
     * Method to share. Will be called when select the [header] button.
     */
    var onShare: (() -> Unit)? = null

    /**
     * The header to show.
     */
    val header = StatsHeader(Date()) { onShare?.invoke() }

    /**
     * Underlying data source with [header].
     */
    private var data: List<StatsItem> = emptyList()

    /**
     * Available viewholders.
     */
    private enum class ViewType {
        // The ordinals 0, 1 and 2 are the view type ints that getItemViewType returns and that
        // onCreateViewHolder and onBindViewHolder read back.
        HEADER, COUNT, TIMESTAMP
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == ViewType.HEADER.ordinal) {
            val binding = ItemStatsHeaderBinding.inflate(inflater, parent, false)
            HeaderViewHolder(binding)
        } else if (viewType == ViewType.TIMESTAMP.ordinal) {
            val binding = ItemStatsLineBinding.inflate(inflater, parent, false)
            TimeStampViewHolder(binding)
        } else {
            val binding = ItemStatsLineBinding.inflate(inflater, parent, false)
            CountViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        when(ViewType.values()[getItemViewType(position)]) {
            ViewType.HEADER -> {
                (holder as HeaderViewHolder).bind(item as StatsHeader)
            }
            ViewType.COUNT -> {
                (holder as CountViewHolder).bind(item as StatLineCount)
            }
            ViewType.TIMESTAMP -> {
                (holder as TimeStampViewHolder).bind(item as StatLineTimeStamp)
            }
        }
    }

    /**
     * Any row that is neither a header nor a timestamp falls back to COUNT, and onBindViewHolder
     * then casts it to StatLineCount.
     */
    override fun getItemViewType(position: Int): Int {
        val item = data[position]
        return if (item is StatsHeader)
            ViewType.HEADER.ordinal
        else if (item is StatLineTimeStamp)
            ViewType.TIMESTAMP.ordinal
        else
            ViewType.COUNT.ordinal
    }
}
