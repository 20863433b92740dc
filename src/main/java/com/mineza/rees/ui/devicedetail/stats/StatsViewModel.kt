/*
 * Holds the stats rows and the loading and error flags, and switches visibility between the list,
 * the loader and the error view. The fragment supplies binding, onShare and onTryAgain. Every
 * change to error, loading or binding reruns updateVisibilities. Setting data stores the rows in
 * the adapter and ends loading.
 */
package com.mineza.rees.ui.devicedetail.stats

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import com.mineza.rees.databinding.StatsFragmentBinding
import com.mineza.rees.ui.devicedetail.stats.model.StatsItem

/**
 * Provides data for the [StatsFragment].
 */
class StatsViewModel : ViewModel() {
    private val adapter = StatAdapter()
    var onShare: (() -> Unit)? = null
    var onTryAgain: (() -> Unit)? = null

    init {
        // Forwards through a lambda, so the adapter reaches whatever onShare the fragment assigns
        // later.
        adapter.onShare = { onShare?.invoke() }
    }

    var data: List<StatsItem>
        get() = adapter.items
        set(value) {
            adapter.items = value
            loading = false
        }

    var error: Boolean = false
        set(value) {
            field = value
            updateVisibilities()
        }

    var loading: Boolean = false
        set(value) {
            field = value
            // Starting a load clears an earlier error, so a retry moves from the error view to the
            // loader.
            if (value) error = false
            updateVisibilities()
        }

    var binding: StatsFragmentBinding? = null
        set(value) {
            field = value
            value?.let {
                it.list.adapter = adapter
                it.tryAgainButton.setOnClickListener { onTryAgain?.invoke() }
            }
            updateVisibilities()
        }

    /**
     * This block sits after the error and loading declarations, so their backing fields are
     * initialized before this setter runs. Until a binding exists, updateVisibilities changes
     * nothing.
     */
    init {
        loading = true
    }

    private fun updateVisibilities() {
        binding?.let {
            // Error takes priority over loading, and the list is shown only when neither flag is
            // set.
            when {
                error -> {
                    it.list.isGone = true
                    it.loader.isGone = true
                    it.error.isVisible = true
                }
                loading -> {
                    it.list.isGone = true
                    it.loader.isVisible = true
                    it.error.isGone = true
                }
                else -> {
                    it.list.isVisible = true
                    it.loader.isGone = true
                    it.error.isGone = true
                }
            }
        }
    }
}
