/*
 * Binds one DisplayParameter into the row's parameterItem view and reports row taps to the
 * listener by the adapter position read at tap time.
 */
package com.jalvozo.jalvozo.presentation.product.create.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalvozo.jalvozo.presentation.product.create.DisplayParameter
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_parameter.view.*

class ParameterViewHolder(
    override val containerView: View,
    private val listener: Listener
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    init {
        containerView.setOnClickListener {
            listener.onClick(adapterPosition)
        }
    }

    fun onBind(parameter: DisplayParameter) {
        // Rendering is delegated to the parameterItem view; this holder keeps no state of its own.
        containerView.parameterItem.setDisplayParameter(parameter)
    }

    interface Listener {
        fun onClick(position: Int)
    }
}
