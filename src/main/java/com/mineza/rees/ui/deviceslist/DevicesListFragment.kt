/*
 * Shows the device list screen by connecting a view model to a device-list data service.
 * onCreateView sets up the view model before anything else reads it. It gives the view model its
 * header titles, a click callback that opens the detail screen, a refresh callback and the view
 * binding. onViewCreated gets the data service and starts two main-thread collectors that push
 * device lists and scan status into the view model. It then starts a scan, and the scan runs again
 * once onAllPermissions is called.
 */
package com.mineza.rees.ui.deviceslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.mineza.rees.R
import com.mineza.rees.deviceListDataService
import com.mineza.rees.databinding.DeviceListFragmentBinding
import com.mineza.rees.ui.BleFragment
import com.mineza.rees.ui.onDrawerItemSelected
import com.mineza.rees.ui.setupDrawerNavigation
import com.mineza.rees.util.launchIO
import com.mineza.rees.util.launchMain
import com.mineza.rees.util.navigate

class DevicesListFragment : BleFragment() {
    lateinit var viewModel: DevicesListViewModel
    private lateinit var dataService: DeviceListDataService

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Scoped to this fragment, so the same view model instance comes back after the view is
        // recreated.
        viewModel = ViewModelProvider(this).get(DevicesListViewModel::class.java)

        viewModel.foundDevicesTitle = resources.getString(R.string.devicelist_header_found)
        viewModel.unFoundDevicesTitle = resources.getString(R.string.devicelist_header_notfound)
        viewModel.onItemClick = { nearbyDevice -> navigate(DevicesListFragmentDirections.actionDevicesListFragmentToDeviceDetailFragment(
                nearbyDevice.bondedDevice, nearbyDevice.scanResult)) }
        // A refresh from the list starts the same fetch and scan as the initial load.
        viewModel.onRefresh = ::runScan

        val binding = DeviceListFragmentBinding.inflate(inflater, container, false)
        viewModel.binding = binding

        binding.toolbar.toolbarDrawer.let {
            setupDrawerNavigation(it, binding.drawer, binding.navView)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // runScan reads this lateinit field, so it must be assigned before runScan is first
        // called.
        dataService = requireContext().deviceListDataService

        // collect suspends while the flow keeps emitting, so each flow needs its own coroutine.
        this.launchMain {
            dataService.nearbyDevices
                    .collect(NearbyDevicesCollector(this@DevicesListFragment))
        }

        this.launchMain {
            dataService.scanStatus
                    .collect(ScanStatusCollector(this@DevicesListFragment))
        }

        runScan()
    }

    private fun runScan() {
        // Skips the scan when the fragment has no context. Passing lifecycleScope lets
        // fetchAndScan launch work bound to this fragment's lifecycle.
        context?.let {
            this.launchIO {
                dataService.fetchAndScan(it, lifecycleScope)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.actions_device_list, menu)
    }

    /**
     * Returns true when the item is handled. Otherwise it tries the drawer items, then the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            R.id.action_add -> {
                navigate(DevicesListFragmentDirections.actionDevicesListFragmentToAddDeviceFragment())
                true
            }
            else ->
                onDrawerItemSelected(item) ||
                        super.onOptionsItemSelected(item)
        }

    /**
     * Scans again once permissions are granted.
     */
    override fun onAllPermissions() {
        runScan()
    }
}
