/*
 * Keeps the list adapter and the current selection for the selection screen. A tap in the adapter
 * sets selected. That setter and the binding setter both refresh the select button, so it is
 * enabled only while something is chosen.
 */
package com.mineza.rees.ui.devicedetail.upload_config

import androidx.lifecycle.ViewModel

import com.mineza.rees.databinding.SelectConfigFragmentBinding
import com.mineza.rees.storage.StoredRunwayConfig

class SelectConfigViewModel : ViewModel() {
	private val adapter = ConfigAdapter(ConfigAdapter.Mode.SELECT)

	init {
		adapter.onSelect = {
			selected = it
		}
	}

	private var selected: StoredRunwayConfig? = null
		set(v) {
			field = v
			updateSelectButtonEnabled()
		}

	var binding: SelectConfigFragmentBinding? = null
		set(v) {
			field = v
			if (v != null) {
				v.configList.adapter = adapter
				// The !! relies on the button being disabled while nothing is selected.
				v.selectButton.setOnClickListener { onSelect?.invoke(selected!!) }
				v.search.onFilter = { onFilter?.invoke(it) }
			}
			updateSelectButtonEnabled()
		}

	var configs: List<StoredRunwayConfig>
		get() = adapter.data
		set(v) {
			adapter.data = v
		}

	private fun updateSelectButtonEnabled() {
		binding?.selectButton?.isEnabled = (selected != null)
	}

	var onSelect: ((StoredRunwayConfig) -> Unit)? = null
	var onFilter: ((String) -> Unit)? = null
}
