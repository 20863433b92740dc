/*
 * Keeps the device-list screen state and pushes it into whichever fragment binding is attached. It
 * owns the adapter and forwards row clicks and pull-to-refresh to callbacks the caller sets. It
 * also mirrors scan status into the refresh spinner and shows either the list or the instruction
 * view. Each setter reapplies its state to the current binding, so binding, data and status may
 * arrive in any order.
 */
package com.mineza.rees.ui.deviceslist

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel

import com.mineza.rees.databinding.DeviceListFragmentBinding
import com.mineza.rees.ui.deviceslist.model.NearbyDevice

import eu.welnoria.ble.Scanner.ScanStatusType

class DevicesListViewModel : ViewModel() {

    /**
     * A new binding gets the adapter, refresh listener, spinner state and visibility reapplied;
     * setting null only clears the reference.
     */
    var binding: DeviceListFragmentBinding? = null
        set(value) {
            field = value
            value?.apply {
                nearbyDevices.adapter = adapter
                swipeToRefresh.setOnRefreshListener { onRefresh?.invoke() }
                swipeToRefresh.isRefreshing = scanStatus.isActive()
                updateBondedDevices()
            }
        }

    var onItemClick: ((NearbyDevice) -> Unit)? = null
    var onRefresh: (() -> Unit)? = null


    var scanStatus: ScanStatusType? = null
        set(value) {
            field = value
            binding?.swipeToRefresh?.isRefreshing = value.isActive()
        }

    private val adapter: NearbyDevicesAdapter = NearbyDevicesAdapter()

    var foundDevicesTitle: String
        get() = adapter.foundDevicesTitle
        set(value) {
            adapter.foundDevicesTitle = value
        }
    var unFoundDevicesTitle: String
        get() = adapter.unFoundDevicesTitle
        set(value) {
            adapter.unFoundDevicesTitle = value
        }

    init {
        // Reads onItemClick at click time, so callers may assign it after construction.
        adapter.onItemClick = { onItemClick?.invoke(it) }
    }

    fun setNearbyDevices(devices: List<NearbyDevice>) {
        adapter.data = devices
        updateBondedDevices()
    }

    private fun updateBondedDevices() {
        binding?.apply {
            if (adapter.hasDevices) {
                swipeToRefresh.isVisible = true
                instruction.isVisible = false
            } else {
                swipeToRefresh.isVisible = false
                instruction.isVisible = true
            }
        }
    }

}
