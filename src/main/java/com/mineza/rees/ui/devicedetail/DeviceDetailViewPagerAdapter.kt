/*
 * Supplies the three device detail tabs to a ViewPager2. The static items list defines each tab's
 * title, icon and fragment factory, and createFragment calls the matching item's factory with
 * bondedDevice. The view model reads the same list to label its tabs, so the list order fixes both
 * the page order and the tab order.
 */
package com.mineza.rees.ui.devicedetail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.mineza.rees.R
import com.mineza.rees.storage.BondedDevice
import com.mineza.rees.ui.devicedetail.configure.ConfigureFragment
import com.mineza.rees.ui.devicedetail.control.MotorControlFragment
import com.mineza.rees.ui.devicedetail.stats.StatsFragment

class DeviceDetailViewPagerAdapter(

    fragmentManager: FragmentManager, lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Must be assigned before the pager requests its first fragment; otherwise createFragment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var bondedDevice: BondedDevice

    override fun getItemCount(): Int {
        return items.size
    }

    override fun createFragment(position: Int): Fragment {
        return items[position].createFragment(bondedDevice)
    }

    companion object {
        /**
         * Only the configure tab passes the device on; the control and stats factories ignore
         * their argument.
         */
        val items = listOf(
            Item(
                R.string.devicedetail_tab_control,
                R.drawable.ic_control
            ) { MotorControlFragment() },
            Item(
                R.string.devicedetail_tab_info,
                R.drawable.ic_stats,
            ) { StatsFragment() },
            Item(
                R.string.devicedetail_tab_configure,
                R.drawable.ic_settings,
            ) { ConfigureFragment.createInstance(it) },
        )
    }

    /**
     * The block is private, so fragments can be built only through createFragment.
     */
    data class Item(val textId: Int, val iconId: Int, private val block: (BondedDevice) -> Fragment) {
        fun createFragment(bondedDevice: BondedDevice) = block(bondedDevice)
    }
}
