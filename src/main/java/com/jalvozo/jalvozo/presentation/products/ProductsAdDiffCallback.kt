/*
 * Tells `DiffUtil` how rows changed between two lists of `AdProduct`, where each row carries
 * either an ad or a product. Rows of different `type` are never matched. Ads are compared through
 * the ad object, and products through their id and the fields shown on the card.
 */
package com.jalvozo.jalvozo.presentation.products

import androidx.recyclerview.widget.DiffUtil
import com.jalvozo.jalvozo.model.AdProduct

class ProductsAdDiffCallback(
    private val oldItems: List<AdProduct>,
    private val newItems: List<AdProduct>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    /**
     * Two rows count as the same item if both have ads with equal headlines. Otherwise their
     * product ids must match, and if both products are null, the ids compare as null == null.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Any exception, such as an index out of range, makes the rows count as different instead
        // of crashing the diff.
        return try {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            if (oldItem.type != newItem.type) return false
            if (oldItem.ad != null && newItem.ad != null) oldItem.ad?.headline == newItem.ad?.headline
            else (oldItem.product?.id == newItem.product?.id)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Both rows need non-null products for a product match. For example, equal ids with a changed
     * `priceKgs` return false, so the row is rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return try {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            if (oldItem.type != newItem.type) return false
            // If only one row has an ad, the check falls through to the product comparison.
            if (oldItem.ad != null && newItem.ad != null) oldItem.ad == newItem.ad
            else oldItem.product != null && newItem.product != null
                    && oldItem.product?.id == newItem.product?.id
                    && oldItem.product?.priceKgs == newItem.product?.priceKgs
                    && oldItem.product?.title == newItem.product?.title
                    && oldItem.product?.isFavorite == newItem.product?.isFavorite
                    && oldItem.product?.viewCount == newItem.product?.viewCount
                    && oldItem.product?.favoriteCount == newItem.product?.favoriteCount
                    && oldItem.product?.state == newItem.product?.state
                    && oldItem.product?.showCount == newItem.product?.showCount
        } catch (e: Exception) {
            false
        }
    }
}
