/*
 * Shows a list of ShortProduct rows, each inflated from item_product into a FavoriteViewHolder
 * that shares one click listener.
 */
package com.jalvozo.jalvozo.presentation.favorites

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.model.ShortProduct
import com.jalvozo.jalvozo.utils.inflate

class FavoritesAdapter(
        private val listener: FavoriteViewHolder.Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val products = kotlin.collections.ArrayList<ShortProduct>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FavoriteViewHolder(parent.inflate(R.layout.item_product), listener)
    }

    override fun getItemCount() = products.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The adapter is typed to the base ViewHolder, so only FavoriteViewHolder rows are bound.
        if (holder is FavoriteViewHolder) {
            holder.onBind(products[position])
        }
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen. It then redraws every row.
     */
    fun setProducts(products: kotlin.collections.List<ShortProduct>) {
        this.products.clear()
        this.products.addAll(products)
        notifyDataSetChanged()
    }

}
