/*
 * Flattens a device list into a sectioned RecyclerView list: a found-devices header, then either
 * an instruction row plus in-range devices or an empty-message row, then an unfound-devices header
 * with out-of-range devices if there are any. The flattened list drives item count, view types and
 * binding. View types are enum ordinals that are decoded again when holders are created and bound.
 * Device clicks pass from each row holder through this adapter's callback.
 */
package com.mineza.rees.ui.deviceslist

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mineza.rees.databinding.ItemNearbyDeviceBinding
import com.mineza.rees.databinding.ItemNearbyEmptyBinding
import com.mineza.rees.databinding.ItemNearbyHeaderBinding
import com.mineza.rees.databinding.ItemNearbyInstructionBinding
import com.mineza.rees.ui.deviceslist.model.NearbyDevice
import com.mineza.rees.ui.deviceslist.model.NearbyEmptyMessage
import com.mineza.rees.ui.deviceslist.model.NearbyHeader
import com.mineza.rees.ui.deviceslist.model.NearbyInstructionMessage
import com.mineza.rees.ui.deviceslist.model.NearbyModel

class NearbyDevicesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClick: ((NearbyDevice) -> Unit)? = null

    /**
     * Titles are read only when data is assigned, so set them first; changing them later does not
     * relabel existing headers.
     */
    var foundDevicesTitle: String = ""
    var unFoundDevicesTitle: String = ""

    /**
     * Example: one in-range and one out-of-range device give five rows: header, instruction,
     * in-range device, header, out-of-range device. An empty list gives a header and the empty
     * message.
     */
    var data: List<NearbyDevice> = emptyList()
        set(value) {
            field = value
            val headedData = mutableListOf<NearbyModel>()
            val inRange = value.inRange()
            headedData.add(NearbyHeader(foundDevicesTitle))
            if (inRange.isNotEmpty()) {
                headedData.add(NearbyInstructionMessage())
                headedData.addAll(inRange)
            } else {
                headedData.add(NearbyEmptyMessage())
            }
            val outOfRange = value.outOfRange()
            if (outOfRange.isNotEmpty()) {
                headedData.add(NearbyHeader(unFoundDevicesTitle))
                headedData.addAll(outOfRange)
            }
            setHeadedData(headedData)
        }

    /**
     * Checks the raw device list, since the flattened list always holds at least a header and one
     * message row.
     */
    val hasDevices: Boolean
        get() = data.isNotEmpty()

    private var headedData: List<NearbyModel> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Decodes the ordinal from getItemViewType, so the enum order is the contract between the
        // two methods.
        return when (ViewType.values()[viewType]) {
            ViewType.HEADER -> NearbyHeaderViewHolder(ItemNearbyHeaderBinding.inflate(layoutInflater, parent, false))
            ViewType.DEVICE -> NearbyDeviceViewHolder(ItemNearbyDeviceBinding.inflate(layoutInflater, parent, false)).apply {
                // Reads the adapter callback at click time, so it may be set after holders exist.
                onItemClick = { this@NearbyDevicesAdapter.onItemClick?.invoke(it) }
            }
            ViewType.EMPTY_MESSAGE -> NearbyEmptyMessageViewHolder(ItemNearbyEmptyBinding.inflate(layoutInflater, parent, false))
            ViewType.INSTRUCTION_MESSAGE -> NearbyInstructionMessageViewHolder(ItemNearbyInstructionBinding.inflate(layoutInflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = headedData[position]
        when (ViewType.values()[getItemViewType(position)]) {
            ViewType.HEADER -> (holder as NearbyHeaderViewHolder).bind(model as NearbyHeader)
            ViewType.DEVICE -> (holder as NearbyDeviceViewHolder).bind(model as NearbyDevice)
            ViewType.INSTRUCTION_MESSAGE -> { /* Do nothing */ }
            ViewType.EMPTY_MESSAGE -> { /* Do nothing */ }
        }
    }

    override fun getItemCount(): Int = headedData.size

    override fun getItemViewType(position: Int): Int {
        return when (val model = headedData[position]) {
            is NearbyDevice -> ViewType.DEVICE.ordinal
            is NearbyHeader -> ViewType.HEADER.ordinal
            is NearbyEmptyMessage -> ViewType.EMPTY_MESSAGE.ordinal
            is NearbyInstructionMessage -> ViewType.INSTRUCTION_MESSAGE.ordinal
            else -> throw IllegalStateException("Unsupported class: $model")
        }
    }

    private fun setHeadedData(value: List<NearbyModel>) {
        headedData = value
        // Rebuilds every row, since the whole list is replaced at once.
        notifyDataSetChanged()
    }

    enum class ViewType { HEADER, DEVICE, EMPTY_MESSAGE, INSTRUCTION_MESSAGE }
}
