/*
 * Shows ShortProduct rows in one ProductType style and hands the listener to every holder.
 * syncItem lets callers redraw a single row by product id.
 */
package com.jalvozo.jalvozo.presentation.products

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.model.ShortProduct
import com.jalvozo.jalvozo.utils.inflate

class ProductsAdapter(
    private val productType: ProductType,
    private val listener: ProductViewHolder.Listener
) : RecyclerView.Adapter<ProductViewHolder>() {

    /**
     * The adapter keeps its own copy, since callers post the same list instance after changing it.
     */
    private val products = ArrayList<ShortProduct>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder =
        ProductViewHolder(parent.inflate(R.layout.item_product), productType, listener)

    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.onBind(products[position])

        // Request the next page when binding one of the last items
        if (position > products.size - 5) {
            listener.onLoadNext()
        }
    }

    /**
     * Returns null for a stale or NO_POSITION index instead of throwing.
     */
    fun getItem(position: Int): ShortProduct? = products.getOrNull(position)

    fun setProducts(products: List<ShortProduct>) {
        this.products.clear()
        this.products.addAll(products)
        notifyDataSetChanged()
    }

    /**
     * Rebinds the row holding productId; an id that is not in the list does nothing.
     */
    fun syncItem(productId: Int) {
        val position = products.indexOfFirst { it.id == productId }
        if (position >= 0) notifyItemChanged(position)
    }
}
