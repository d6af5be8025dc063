package com.jalvozo.jalvozo.presentation.products

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.databinding.AdNativeProductBinding
import com.jalvozo.jalvozo.model.AdProduct
import com.jalvozo.jalvozo.model.AdProductType
import com.jalvozo.jalvozo.utils.inflate

/**
 * Products with native ads between them. The listener gets positions in the products-only list,
 * which is what the view models index, so ad rows are not counted.
 */
class ProductsAdsAdapter(
    private val productType: ProductType,
    private val listener: ProductViewHolder.Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<AdProduct>()

    /**
     * Wraps the caller's listener, turning adapter positions into product indexes. onLoadNext
     * carries no position, so it passes straight through.
     */
    private val productListener = object : ProductViewHolder.Listener {
        override fun onFirstActionClick(position: Int) = listener.onFirstActionClick(toProductIndex(position))

        override fun onSecondActionClick(position: Int) = listener.onSecondActionClick(toProductIndex(position))

        override fun onUserAvatarClick(position: Int) = listener.onUserAvatarClick(toProductIndex(position))

        override fun onClick(position: Int) = listener.onClick(toProductIndex(position))

        override fun onDeleteClick(position: Int) = listener.onDeleteClick(toProductIndex(position))

        override fun onLoadNext() = listener.onLoadNext()
    }

    // NO_POSITION and other positions outside the list are passed on unchanged
    private fun toProductIndex(position: Int): Int =
        if (position in items.indices) items.subList(0, position).count { it.type == AdProductType.PRODUCT }
        else position

    /**
     * The view type is the enum ordinal, so reordering AdProductType changes the types.
     */
    override fun getItemViewType(position: Int): Int = items[position].type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == AdProductType.AD.ordinal) {
            ProductAdViewHolder(AdNativeProductBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            ProductViewHolder(parent.inflate(R.layout.item_product), productType, productListener)
        }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProductViewHolder -> items[position].product?.let { holder.onBind(it) }
            is ProductAdViewHolder -> holder.bind(items[position].ad)
        }

        // Request the next page when binding one of the last items
        if (position > items.size - 5) {
            listener.onLoadNext()
        }
    }

    fun setProducts(products: List<AdProduct>) {
        // The diff is computed before the list is replaced, since the callback reads this list as
        // its old side.
        val result = DiffUtil.calculateDiff(ProductsAdDiffCallback(items, products))
        items.clear()
        items.addAll(products)
        // Updates are dispatched after the list is replaced, so rows rebind from the new items.
        result.dispatchUpdatesTo(this)
    }

    fun syncItem(productId: Int) {
        val position = items.indexOfFirst { it.product?.id == productId }
        // Notifies by adapter position, with ad rows included.
        if (position >= 0) notifyItemChanged(position)
    }
}
