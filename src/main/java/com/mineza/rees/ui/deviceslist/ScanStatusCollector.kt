/*
 * Copies each emitted scan status into the fragment's view model, replacing the previous value.
 */
package com.mineza.rees.ui.deviceslist

import eu.welnoria.ble.Scanner

import kotlinx.coroutines.flow.FlowCollector

class ScanStatusCollector(private val fragment: DevicesListFragment) : FlowCollector<Scanner.ScanStatusType> {
    override suspend fun emit(value: Scanner.ScanStatusType) {
        fragment.viewModel.scanStatus = value
    }
}
