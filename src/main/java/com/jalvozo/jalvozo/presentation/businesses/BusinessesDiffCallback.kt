/*
 * Tells DiffUtil how two business lists differ. Items count as the same when their ids match, and
 * as unchanged when the id and five other properties also match. Any exception while reading
 * either list gives false.
 */
package com.jalvozo.jalvozo.presentation.businesses

import androidx.recyclerview.widget.DiffUtil
import com.jalvozo.jalvozo.model.Business

class BusinessesDiffCallback(
    private val old: List<Business>,
    private val new: List<Business>
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // False here makes DiffUtil treat the pair as a removal plus an insertion.
        return try {
            val left = old[oldItemPosition]
            val right = new[newItemPosition]
            left.id == right.id
        } catch (e: Exception) {
            false
        }
    }

    override fun getOldListSize(): Int = old.size

    override fun getNewListSize(): Int = new.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return try {
            val left = old[oldItemPosition]
            val right = new[newItemPosition]
            // Only these six properties are compared, so a change anywhere else in Business leaves
            // the row counted as unchanged.
            left.id == right.id &&
                    left.name == right.name &&
                    left.description == right.description &&
                    left.category == right.category &&
                    left.rating == right.rating &&
                    left.productCount == right.productCount
        } catch (e: Exception) {
            false
        }
    }
}
