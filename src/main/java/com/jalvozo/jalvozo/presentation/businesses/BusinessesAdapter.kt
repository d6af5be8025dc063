/*
 * Holds the business list for the grid and binds each entry to a BusinessViewHolder that shares
 * one listener. setBusinesses replaces the list by diffing the old and new contents with
 * BusinessesDiffCallback, so only changed rows are updated. Binding near the end of the list asks
 * the listener for more.
 */
package com.jalvozo.jalvozo.presentation.businesses

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.model.Business
import com.jalvozo.jalvozo.utils.inflate
import com.jalvozo.jalvozo.utils.isValidIndex

class BusinessesAdapter(
    private val context: Context,
    private val listener: BusinessViewHolder.Listener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Changed only through setBusinesses.
     */
    private val businesses = ArrayList<Business>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BusinessViewHolder(
            parent.inflate(R.layout.item_business_account),
            context,
            listener
        )

    override fun getItemCount(): Int = businesses.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BusinessViewHolder)
            holder.onBind(businesses[position])

        // Request the next page when binding one of the last items
        if(position > businesses.size - 5) {
            listener.onLoadNext()
        }
    }

    fun getItem(position: Int): Business? {
        // Returns null instead of throwing for an out-of-range position.
        return if (businesses.isValidIndex(position)) businesses[position] else null
    }

    fun setBusinesses(products: List<Business>) {
        // The callback keeps a reference to this same list, so the diff must be computed before
        // the clear below.
        val result = DiffUtil.calculateDiff(BusinessesDiffCallback(businesses, products))
        businesses.clear()
        businesses.addAll(products)
        result.dispatchUpdatesTo(this)
    }
}
