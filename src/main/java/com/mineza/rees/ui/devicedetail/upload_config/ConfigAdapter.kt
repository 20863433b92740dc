/*
 * RecyclerView adapter listing stored runway configs in one of two layouts, fixed at construction.
 * SELECT rows mark one chosen config, and EDIT rows open an edit/delete popup menu. Each holder
 * gets lambdas from onCreateViewHolder that route clicks either into the private selected property
 * or to the public onEdit/onDelete callbacks. Those callbacks are read at click time, so they can
 * be assigned after holders exist. Replacing data or changing the selection redraws every row
 * through notifyDataSetChanged.
 */
package com.mineza.rees.ui.devicedetail.upload_config

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mineza.rees.R
import com.mineza.rees.databinding.ItemRunwayConfigEditBinding
import com.mineza.rees.databinding.ItemRunwayConfigSelectBinding
import com.mineza.rees.storage.StoredRunwayConfig
import com.mineza.rees.ui.formatDate

class ConfigAdapter(private val mode: Mode) : RecyclerView.Adapter<ConfigAdapter.ConfigViewHolder>() {

    /**
     * Called with the new choice each time a SELECT row is clicked.
     */
    var onSelect: ((StoredRunwayConfig) -> Unit)? = null
    var onEdit: ((StoredRunwayConfig) -> Unit)? = null
    var onDelete: ((StoredRunwayConfig) -> Unit)? = null

    enum class Mode {
        SELECT,
        EDIT
    }

    /**
     * A new list redraws all rows, and selected is not cleared, even if the new list lacks it.
     */
    var data: List<StoredRunwayConfig> = listOf()
        set(newValue) {
            field = newValue
            notifyDataSetChanged()
        }

    /**
     * The setter redraws all rows before calling onSelect. It runs on every click, so clicking the
     * current choice again still calls onSelect.
     */
    private var selected: StoredRunwayConfig? = null
        set(value) {
            field = value
            notifyDataSetChanged()
            value?.let { onSelect?.invoke(it) }
        }


    abstract class ConfigViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Assigned in bind and read by the click handlers, so clicks depend on bind having run
         * first.
         */
        protected lateinit var config: StoredRunwayConfig

        abstract val name: TextView
        abstract val tag: TextView
        abstract val date: TextView

        open fun bind(config: StoredRunwayConfig, selected: Boolean) {
            this.config = config

            name.text = config.label
            tag.text = config.tag
            tag.visibility =
                if (config.tag.isNullOrBlank()) View.INVISIBLE else View.VISIBLE //invisible rather than gone, so not moving labels
            date.text = config.createdAt.formatDate()
        }

    }

    class ConfigViewHolderSelect(
        private val binding: ItemRunwayConfigSelectBinding,
        private val onItemClick: (StoredRunwayConfig) -> Unit
    ) : ConfigViewHolder(binding.root) {

        override val name: TextView
            get() = binding.name
        override val tag: TextView
            get() = binding.tag
        override val date: TextView
            get() = binding.date

        /**
         * config is read when the click happens, so a recycled holder reports the config it was
         * last bound to.
         */
        init {
            binding.root.setOnClickListener {
                onItemClick.invoke(config)
            }
        }

        override fun bind(config: StoredRunwayConfig, selected: Boolean) {
            super.bind(config, selected)

            binding.name.isSelected = selected
            binding.check.visibility = if (selected) View.VISIBLE else View.GONE
            binding.selector.visibility = if (selected) View.VISIBLE else View.GONE
        }
    }

    class ConfigViewHolderEdit(
        private val binding: ItemRunwayConfigEditBinding,
        private val onEditClick: (StoredRunwayConfig) -> Unit,
        private val onDeleteClick: (StoredRunwayConfig) -> Unit
    ) : ConfigViewHolder(binding.root),
        PopupMenu.OnMenuItemClickListener {

        /**
         * One popup per holder, anchored to the more button and reused across rebinds. This holder
         * receives its item clicks.
         */
        private val popupMenu: PopupMenu = PopupMenu(binding.root.context, binding.more).apply {
            inflate(R.menu.menu_runway_config)
            setOnMenuItemClickListener(this@ConfigViewHolderEdit)
        }

        override val name: TextView
            get() = binding.name
        override val tag: TextView
            get() = binding.tag
        override val date: TextView
            get() = binding.date

        init {
            binding.more.setOnClickListener {
                popupMenu.show()
            }
        }

        /**
         * Returns true, meaning the click was handled, only for the edit and delete entries. The
         * let blocks turn each callback's Unit result into true.
         */
        override fun onMenuItemClick(item: MenuItem?): Boolean {
            return when (item?.itemId) {
                R.id.edit -> onEditClick.invoke(config).let { true }
                R.id.delete -> onDeleteClick.invoke(config).let { true }
                else -> false
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfigViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // viewType is ignored, so the mode alone picks the layout and every row gets the same
        // holder class.
        return when (mode) {
            Mode.SELECT -> ItemRunwayConfigSelectBinding.inflate(layoutInflater, parent, false)
                .let { ConfigViewHolderSelect(it) { config -> selected = config } }
            Mode.EDIT -> ItemRunwayConfigEditBinding.inflate(layoutInflater, parent, false)
                .let { ConfigViewHolderEdit(it, { config -> onEdit?.invoke(config) }, { config -> onDelete?.invoke(config) }) }
        }
    }

    override fun onBindViewHolder(holder: ConfigViewHolder, position: Int) {
        val item = data[position]
        // The highlight comes from equals against selected. For example, with selected set to
        // config B, only the row whose item equals B shows the check and selector.
        holder.bind(item, item == selected)
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
