/*
 * Shows one option as a tile whose colours reflect whether it is selected, and reports taps to a
 * listener by adapter position.
 */
package com.jalvozo.jalvozo.presentation.product.create.adapter

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.model.ParameterOption
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_parameter_option.view.*

class OptionViewHolder(
    override val containerView: View,
    private val listener: Listener
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    // Sets both states on every bind, since a recycled holder may still show the previous item's
    // selection.
    fun onBind(option: ParameterOption, isSelected: Boolean) {
        containerView.optionName.text = option.title
        containerView.optionName.setTextColor(
            if (isSelected) Color.WHITE else Color.BLACK
        )
        containerView.setBackgroundResource(
            if (isSelected) R.drawable.bg_main_filled else R.drawable.bg_main_stroke
        )
    }

    init {
        containerView.setOnClickListener {
            // Position is read when tapped, not captured at creation, so a recycled holder reports
            // the item it currently shows.
            listener.onClick(adapterPosition)
        }
    }

    interface Listener {
        fun onClick(position: Int)
    }

}
