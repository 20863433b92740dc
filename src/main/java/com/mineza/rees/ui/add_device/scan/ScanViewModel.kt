/*
 * Drives the device-scan screen from scan updates: each ScanData appends its results to the
 * adapter and then sets scanStatus, whose setter records that a scan has begun and switches
 * between the scanning and failed panels. The binding setter wires the list, the select button and
 * the retry button to this object and the callbacks set by its owner. Every UI update returns
 * early while no binding is attached. Attaching a binding refreshes the select button and the
 * empty message but not the failed panel, which waits for the next status.
 */
package com.mineza.rees.ui.add_device.scan

import android.view.View
import androidx.lifecycle.ViewModel
import com.mineza.rees.ble.ScanData
import com.mineza.rees.databinding.DeviceScanFragmentBinding
import eu.welnoria.ble.Scanner.ScanStatusType
import no.nordicsemi.android.support.v18.scanner.ScanResult
import timber.log.Timber

class ScanViewModel : ViewModel() {
    /**
     * Lives as long as the ViewModel, so found devices keep accumulating across scanData updates;
     * its selection is routed to setSelected in init.
     */
    val adapter: FoundDeviceAdapter = FoundDeviceAdapter()
    private var selected: ScanResult? = null
    /**
     * Set once the status is INITIALIZING or SCANNING and never cleared here; until then no status
     * counts as a failure.
     */
    var hasScanned: Boolean = false

    /**
     * Called with the selected result when the select button is clicked; while null, clicks do
     * nothing.
     */
    var onSelect: ((ScanResult) -> Unit)? = null
    var onTryAgain: (() -> Unit)? = null

    /**
     * The results are added before the status is assigned, so updateFailState and
     * updateEmptyVisibility both see the new item count. A null value leaves status and list
     * unchanged.
     */
    var scanData: ScanData? = null
        set(value) {
            field = value

            Timber.d("ScanStatus: ${value?.status}")

            value?.let {
                adapter.addData(value.results)
                scanStatus = value.status
            }

            updateEmptyVisibility()
        }

    var scanStatus: ScanStatusType? = null
        set(value) {
            field = value

            // Either starting status marks that a scan has happened, which scanHasFailed needs
            // before it can report failure.
            if (value == ScanStatusType.INITIALIZING || value == ScanStatusType.SCANNING) {
                hasScanned = true
            }

            if (hasScanned) {
                // Progress is only advanced after a scan has started, so a status set before any
                // scan leaves the indicator as it was.
                binding?.addProgressIndicator?.progress = 66
            }

            updateFailState()
        }

    init {
        adapter.onSelect = { setSelected(it) }
    }

    private fun setSelected(value: ScanResult?) {
        selected = value
        updateSelectButtonEnabled()
    }

    private fun updateEmptyVisibility() {
        val binding = binding ?: return

        // With three found devices the list and subtitle show; with none only the empty message
        // shows.
        if (adapter.itemCount > 0) {
            binding.scanning.emptyMessage.visibility = View.GONE
            binding.scanning.foundDevices.visibility = View.VISIBLE
            binding.subtitle.visibility = View.VISIBLE
        } else {
            binding.scanning.emptyMessage.visibility = View.VISIBLE
            binding.scanning.foundDevices.visibility = View.GONE
            binding.subtitle.visibility = View.GONE
        }
    }

    private fun updateSelectButtonEnabled() {
        // The button is enabled exactly when a result has been selected, which guards the non-null
        // assertion in its click handler.
        binding?.scanning?.selectButton?.isEnabled = selected != null
    }

    private fun updateFailState() {
        val binding = binding ?: return

        if (scanHasFailed) {
            binding.scanning.root.visibility = View.GONE
            binding.failed.root.visibility = View.VISIBLE
        } else {
            binding.scanning.root.visibility = View.VISIBLE
            binding.failed.root.visibility = View.GONE

            if (isScanning) {
                binding.scanning.scanningMessage.visibility = View.VISIBLE
                binding.scanning.selectMessage.visibility = View.GONE
            } else {
                binding.scanning.scanningMessage.visibility = View.GONE
                binding.scanning.selectMessage.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Example: status SCANNING with 0 items gives false; any other status after scanning with 3
     * items gives false; the same with 0 items gives true.
     */
    private val scanHasFailed: Boolean
        get() = hasScanned && scanStatus != ScanStatusType.INITIALIZING && scanStatus != ScanStatusType.SCANNING && adapter.itemCount == 0

    private val isScanning: Boolean
        get() = scanStatus == ScanStatusType.INITIALIZING || scanStatus == ScanStatusType.SCANNING

    var binding: DeviceScanFragmentBinding? = null
        set(value) {
            field = value

            value?.let {
                it.scanning.foundDevices.adapter = adapter
                // Listeners are replaced on each new binding, so only the latest view triggers
                // callbacks.
                it.scanning.selectButton.setOnClickListener {
                    onSelect?.let { cb ->
                        cb(selected!!)
                    }
                }
                it.failed.tryAgainButton.setOnClickListener {
                    onTryAgain?.let { cb ->
                        cb()
                    }
                }

                updateSelectButtonEnabled()
                updateEmptyVisibility()
            }
        }
}
