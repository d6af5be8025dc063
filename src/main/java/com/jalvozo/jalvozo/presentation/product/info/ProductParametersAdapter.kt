/*
 * Displays a product's parameters in a RecyclerView, one row per parameter, with its title and
 * answer. The caller passes the data in through setParameters, which replaces the adapter's own
 * list and redraws every row. onCreateViewHolder always inflates the same row layout whatever the
 * view type. onBindViewHolder then hands the item at that position to the view holder, which fills
 * the row's two text views.
 */
package com.jalvozo.jalvozo.presentation.product.info

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.model.ProductParameter
import com.jalvozo.jalvozo.utils.inflate

import kotlinx.android.extensions.LayoutContainer

class ProductParametersAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /* ------------------------------------------------------------------------------------------ */
    /* varitbales                                                                                 */
    /* ------------------------------------------------------------------------------------------ */

    private val parameters = ArrayList<ProductParameter>()

    /* ------------------------------------------------------------------------------------------ */
    /* functions                                                                                  */
    /* ------------------------------------------------------------------------------------------ */

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            ProductParameterViewHolder(parent.inflate(R.layout.item_simple_parameter))

    override fun getItemCount(): Int = parameters.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder is created as ProductParameterViewHolder, so this check always passes and
        // every row is bound.
        if (holder is ProductParameterViewHolder) {
            holder.onBind(parameters[position])
        }
    }

    fun setParameters(parameters: List<ProductParameter>) {
        // The elements are copied into the adapter's list, so adding or removing items in the
        // caller's list later does not change what is displayed.
        this.parameters.clear()
        this.parameters.addAll(parameters)
        // There is no item diff, so all rows are rebound even when only one changed.
        notifyDataSetChanged()
    }

    /* ------------------------------------------------------------------------------------------ */
    /* view holder                                                                                */
    /* ------------------------------------------------------------------------------------------ */

    class ProductParameterViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun onBind(parameter: ProductParameter) {
            containerView.findViewById<TextView>(R.id.parameterValue).text = "${parameter.parameter.title} : "
            // The answer has three fallbacks: the free-text response, then the selected option's
            // title, then the placeholder string. For example, a null response with an option
            // titled "Red" shows "Red".
            containerView.findViewById<TextView>(R.id.response).text = parameter.response ?: parameter.option?.title ?: containerView.context.getString(R.string.placeholder)
        }
    }

}
