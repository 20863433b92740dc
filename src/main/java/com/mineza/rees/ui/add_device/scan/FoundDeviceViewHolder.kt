/*
 * Binds one scanned-device row. A selected row gets highlighted text, a selector and a check mark,
 * and clicks send the bound result to onItemClick.
 */
package com.mineza.rees.ui.add_device.scan

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mineza.rees.databinding.ItemFoundDeviceBinding
import no.nordicsemi.android.support.v18.scanner.ScanResult

class FoundDeviceViewHolder(private val binding: ItemFoundDeviceBinding) :
    RecyclerView.ViewHolder(binding.root) {
    var onItemClick: ((ScanResult) -> Unit)? = null
    lateinit var scanResult: ScanResult

    fun bind(scanResult: ScanResult, selected: Boolean) {
        this.scanResult = scanResult
        binding.apply {
            text.text = scanResult.device.name
            // The listener is set again on each bind, so a recycled holder reports its current
            // result.
            root.setOnClickListener { onItemClick?.invoke(scanResult) }
            text.isSelected = selected
            selector.visibility = if (selected) View.VISIBLE else View.GONE
            check.visibility = if (selected) View.VISIBLE else View.GONE
        }
    }
}
