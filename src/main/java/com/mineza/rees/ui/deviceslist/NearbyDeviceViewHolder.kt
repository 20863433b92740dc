/*
 * Shows one device row with its label, greys it out when the device is out of range, and reports
 * clicks to a callback the adapter installs.
 */
package com.mineza.rees.ui.deviceslist

import androidx.recyclerview.widget.RecyclerView

import com.mineza.rees.databinding.ItemNearbyDeviceBinding
import com.mineza.rees.ui.deviceslist.model.NearbyDevice

class NearbyDeviceViewHolder(
    private val binding: ItemNearbyDeviceBinding
) : RecyclerView.ViewHolder(binding.root) {

    private var nearbyDevice: NearbyDevice? = null
    private val enabled get() = binding.root.isEnabled

    var onItemClick: ((NearbyDevice) -> Unit)? = null

    fun bind(nearbyDevice: NearbyDevice) {
        this.nearbyDevice = nearbyDevice
        with (binding) {
            text.text = nearbyDevice.bondedDevice.label
            // Out-of-range rows are only drawn deactivated and disabled; the click listener below
            // still fires for them.
            setEnabled(nearbyDevice.inRange)
            root.setOnClickListener { onItemClick?.invoke(nearbyDevice) }
        }
    }

    private fun setEnabled(value: Boolean) {
        binding.root.isActivated = value
        binding.text.isEnabled = value
        binding.bleIcon.isEnabled = value
    }
}
