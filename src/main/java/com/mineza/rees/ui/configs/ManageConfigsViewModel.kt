/*
 * Keeps the list adapter and the screen's callbacks across view recreation. Events from the
 * adapter and the search box pass through nullable callbacks that the fragment sets.
 */
package com.mineza.rees.ui.configs

import androidx.lifecycle.ViewModel
import com.mineza.rees.databinding.ManageConfigsFragmentBinding
import com.mineza.rees.storage.StoredRunwayConfig
import com.mineza.rees.ui.devicedetail.upload_config.ConfigAdapter

class ManageConfigsViewModel : ViewModel() {
    private val adapter = ConfigAdapter(ConfigAdapter.Mode.EDIT)

    var onFilter: ((String) -> Unit)? = null
    var onEdit: ((StoredRunwayConfig) -> Unit)? = null
    var onDelete: ((StoredRunwayConfig) -> Unit)? = null

    /**
     * The adapter is the only store for the list, so reading returns exactly what it currently
     * holds.
     */
    var configs: List<StoredRunwayConfig>
        get() = adapter.data
        set(value) {
            adapter.data = value
        }

    /**
     * Assigning a binding attaches the adapter and search listener to the new views; assigning
     * null only drops the reference.
     */
    var binding: ManageConfigsFragmentBinding? = null
        set(value) {
            field = value
            value?.let {
                it.configList.adapter = adapter
                it.search.onFilter = { query -> onFilter?.invoke(query) }
            }
        }

    init {
        // These lambdas read the callbacks when they are called, so callbacks assigned later still
        // receive events, and events are dropped while a callback is null.
        adapter.onEdit = { onEdit?.invoke(it) }
        adapter.onDelete = { onDelete?.invoke(it) }
    }
}
