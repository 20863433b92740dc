/*
 * Forwards each emitted list of nearby devices to the fragment's view model, read at the moment of
 * emission.
 */
package com.mineza.rees.ui.deviceslist

import com.mineza.rees.ui.deviceslist.model.NearbyDevice

import kotlinx.coroutines.flow.FlowCollector

class NearbyDevicesCollector(private val fragment: DevicesListFragment) : FlowCollector<List<NearbyDevice>> {
    override suspend fun emit(value: List<NearbyDevice>) {
        fragment.viewModel.setNearbyDevices(value)
    }
}
