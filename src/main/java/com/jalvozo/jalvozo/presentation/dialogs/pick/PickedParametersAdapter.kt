/*
 * Read-only list of DisplayParameter rows, each drawn by the row's parameterItem view. Taps report
 * the row's adapter position to the owner through onClick. setParameters replaces the whole list
 * and redraws it.
 */
package com.jalvozo.jalvozo.presentation.dialogs.pick

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.presentation.product.create.DisplayParameter
import com.jalvozo.jalvozo.utils.inflate
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_parameter.view.parameterItem

class PickedParametersAdapter(private val onClick: (position: Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows are bound by index into this list, so a reported position refers to the list last
     * passed to setParameters.
     */
    private val parameters = ArrayList<DisplayParameter>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PickedParameterViewHolder(parent.inflate(R.layout.item_parameter), onClick)
    }

    override fun getItemCount(): Int = parameters.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PickedParameterViewHolder) {
            holder.onBind(parameters[position])
        }
    }

    fun setParameters(parameters: List<DisplayParameter>) {
        this.parameters.clear()
        this.parameters.addAll(parameters)
        notifyDataSetChanged()
    }

    private class PickedParameterViewHolder(
        override val containerView: View,
        private val onClick: (position: Int) -> Unit
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        init {
            // The position is read when the click happens, not when the holder is created, because
            // holders are reused across rows. It can be RecyclerView.NO_POSITION (-1) while the
            // row is detached or not yet laid out.
            containerView.setOnClickListener {
                onClick(adapterPosition)
            }
        }

        fun onBind(parameter: DisplayParameter) {
            containerView.parameterItem.setDisplayParameter(parameter, false)
        }
    }
}
