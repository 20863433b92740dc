/*
 * Coordinates the device detail screen by holding the fragment's view binding, the pager adapter
 * and the selected bonded device. Whichever of binding, setup or bondedDevice arrives last
 * completes the wiring of the tabs and the toolbar title. Each of these calls applyAdapter and
 * updateLabel, and both return early while a needed piece is null, so the three can be set in any
 * order. The connection state and the device are also forwarded to an internal TopBarViewModel
 * that drives the toolbar.
 */
package com.mineza.rees.ui.devicedetail

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import com.google.android.material.tabs.TabLayoutMediator
import com.mineza.rees.ble.ReesDeviceState
import com.mineza.rees.databinding.DeviceDetailFragmentBinding
import com.mineza.rees.storage.BondedDevice
import com.mineza.rees.ui.ConnectionViewModel
import com.mineza.rees.ui.devicedetail.DeviceDetailViewPagerAdapter.Companion.items
import com.mineza.rees.ui.topbar.TopBarViewModel

class DeviceDetailViewModel : ViewModel(), ConnectionViewModel {
    /**
     * Created with this view model and never exposed; it receives the toolbar part of the binding
     * through the binding setter.
     */
    private val topbarViewModel = TopBarViewModel()

    var adapter: DeviceDetailViewPagerAdapter? = null

    /**
     * Has no backing field, so reads and writes go straight through to the top bar view model.
     */
    override var reesDeviceDeviceState: ReesDeviceState?
        get() = topbarViewModel.reesDeviceDeviceState
        set(value) {
            topbarViewModel.reesDeviceDeviceState = value
        }

    /**
     * Setting null clears the toolbar title through updateLabel, while applyAdapter returns early
     * and the adapter keeps its previous device.
     */
    override var bondedDevice: BondedDevice? = null
        set(value) {
            field = value
            topbarViewModel.bondedDevice = value
            updateLabel()
            applyAdapter()
        }

    /**
     * Each call creates a fresh adapter. If the pager already has one, the new adapter still
     * receives the device but is never attached.
     */
    fun setup(fragmentManager: FragmentManager, lifecycle: Lifecycle) {
        adapter = DeviceDetailViewPagerAdapter(fragmentManager, lifecycle)
        applyAdapter()
    }

    // Only wires the pager once binding, adapter and device are all present
    private fun applyAdapter() {
        val binding = binding ?: return
        val adapter = adapter ?: return
        val bondedDevice = bondedDevice ?: return
        // The device is assigned before the already-wired check, so a changed device still reaches
        // the adapter. Only fragments the adapter creates after this see it.
        adapter.bondedDevice = bondedDevice

        val res = binding.root.context.resources

        // The adapter and its tab mediator are set only once per pager. Later calls leave both in
        // place.
        if (binding.viewPager.adapter != null) return
        binding.viewPager.adapter = adapter

        TabLayoutMediator(
            binding.tabs, binding.viewPager
        ) { tab, position ->
            tab.text = res.getString(items[position].textId)
            tab.icon = ResourcesCompat.getDrawable(res, items[position].iconId, null)
        }.attach()
    }

    var binding: DeviceDetailFragmentBinding? = null
        set(value) {
            field = value
            // A null binding detaches the toolbar from the top bar view model; the pager is not
            // reset here.
            topbarViewModel.binding = value?.toolbar
            applyAdapter()
            updateLabel()
        }

    private fun updateLabel() {
        val binding = binding ?: return
        // The title becomes null whenever no device is set.
        binding.toolbar.toolbarDefault.title = bondedDevice?.label
    }
}
