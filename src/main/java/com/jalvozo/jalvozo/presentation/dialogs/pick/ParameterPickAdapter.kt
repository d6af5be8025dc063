/*
 * Shows a list of options as checkboxes where at most one is checked, and that one is held in
 * selectedPosition. Tapping a row, or checking its box, reports the row's adapter position to the
 * owner through onClick. The adapter does not change the selection by itself; the owner decides by
 * calling setSelected, which rebinds every row. setOptions replaces the whole list.
 */
package com.jalvozo.jalvozo.presentation.dialogs.pick

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.presentation.filters.SimplePickItem
import com.jalvozo.jalvozo.utils.inflate
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_pick_parameter_option.view.pickParameterOptionCheckbox

class ParameterPickAdapter(private val onClick: (position: Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val options = ArrayList<SimplePickItem>()

    /**
     * -1 means no row is checked, since no position equals it; each row is bound as checked only
     * when its position equals this value.
     */
    var selectedPosition: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OptionViewHolder(parent.inflate(R.layout.item_pick_parameter_option), onClick)
    }

    override fun getItemCount(): Int = options.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OptionViewHolder) {
            holder.onBind(options[position], selectedPosition == position)
        }
    }

    fun setOptions(options: List<SimplePickItem>) {
        this.options.clear()
        this.options.addAll(options)
        notifyDataSetChanged()
    }

    /**
     * Rebinding every row clears the old checkmark without tracking where it was: moving from 2 to
     * 5 rebinds row 2 unchecked and row 5 checked. An unchanged position is ignored.
     */
    fun setSelected(position: Int) {
        if (selectedPosition != position) {
            selectedPosition = position
            notifyItemRangeChanged(0, itemCount)
        }
    }

    private class OptionViewHolder(
        override val containerView: View,
        private val onClick: (position: Int) -> Unit
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        init {
            containerView.setOnClickListener {
                onClick(adapterPosition)
            }

            // Setting isChecked in onBind fires this too, reporting the bound row's position; if
            // the owner passes that to setSelected, the position is unchanged and nothing is
            // rebound. Unchecking is never reported.
            containerView.pickParameterOptionCheckbox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    onClick(adapterPosition)
                }
            }
        }

        fun onBind(option: SimplePickItem, isSelected: Boolean) {
            containerView.pickParameterOptionCheckbox.text = option.title
            containerView.pickParameterOptionCheckbox.isChecked = isSelected
        }
    }
}
