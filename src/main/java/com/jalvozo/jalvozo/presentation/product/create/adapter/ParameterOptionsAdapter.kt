/*
 * Holds a list of parameter options and one selected index, binding each option to an
 * OptionViewHolder that highlights only the row at that index. Both setters replace state and
 * redraw the whole list. Taps go straight to the listener; the highlight changes only when
 * setSelected is called.
 */
package com.jalvozo.jalvozo.presentation.product.create.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.model.ParameterOption
import com.jalvozo.jalvozo.utils.inflate

class ParameterOptionsAdapter(private val listener: OptionViewHolder.Listener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val options = mutableListOf<ParameterOption>()

    /**
     * NO_POSITION (-1) matches no row, so nothing is highlighted until an index is set.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OptionViewHolder(
            parent.inflate(R.layout.item_parameter_option),
            listener
        )
    }

    override fun getItemCount(): Int = options.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any other holder type is left unbound; only OptionViewHolder is ever created here.
        when (holder) {

            is OptionViewHolder -> {

                val option = options[position]

                holder.onBind(option, selectedPosition == position)
            }

        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setOptions(options: List<ParameterOption>) {
        this.options.clear()
        this.options.addAll(options)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelected(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

}
