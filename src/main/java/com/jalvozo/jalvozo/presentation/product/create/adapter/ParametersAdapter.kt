/*
 * Shows a list of DisplayParameter rows, each bound by a ParameterViewHolder that reports taps
 * through the shared listener. The items are copied into a private list, so adding to or removing
 * from the caller's list is not seen until setParameters is called again.
 */
package com.jalvozo.jalvozo.presentation.product.create.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.presentation.product.create.DisplayParameter
import com.jalvozo.jalvozo.utils.inflate

class ParametersAdapter(private val listener: ParameterViewHolder.Listener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val parameters = mutableListOf<DisplayParameter>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ParameterViewHolder(parent.inflate(R.layout.item_parameter), listener)
    }

    override fun getItemCount(): Int = parameters.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ParameterViewHolder -> holder.onBind(parameters[position])
        }
    }

    fun setParameters(parameters: List<DisplayParameter>) {
        this.parameters.clear()
        this.parameters.addAll(parameters)
        // Redraws every row, since no per-item change information is computed.
        notifyDataSetChanged()
    }
}
