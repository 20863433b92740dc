/*
 * Lists scanned devices, keeping each address once and tracking one selected result. Clicking a
 * row sets selected, which redraws every row and reports the choice through onSelect.
 */
package com.mineza.rees.ui.add_device.scan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mineza.rees.databinding.ItemFoundDeviceBinding
import no.nordicsemi.android.support.v18.scanner.ScanResult

class FoundDeviceAdapter : RecyclerView.Adapter<FoundDeviceViewHolder>() {

    private val data = mutableListOf<ScanResult>()
    var selected: ScanResult? = null
        set(value) {
            // A full refresh redraws both the previously selected row and the newly selected one.
            field = value; notifyDataSetChanged()
            onSelect?.invoke(value)
        }
    var onSelect: ((ScanResult?) -> Unit)? = null

    fun addData(scanResults: List<ScanResult>) {
        data.addAll(
            scanResults.filter {
                // Only rows already stored are checked, so duplicate addresses within one incoming
                // batch are all added.
                !data.containsAddress(it.device.address)
            }
        )
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FoundDeviceViewHolder(
            ItemFoundDeviceBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ).also {
            it.onItemClick = { selected = it }
        }

    override fun onBindViewHolder(holder: FoundDeviceViewHolder, position: Int) {
        val item = data[position]
        holder.bind(item, item == selected)
    }

    override fun getItemCount() = data.size
}
