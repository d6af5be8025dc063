/*
 * Maps selection keys to positions through the adapter's item ids, matching the itemId keys of
 * DetailsViewHolder. Key lookup goes through the adapter and throws if none is set. Position
 * lookup finds only holders that are currently laid out and returns NO_POSITION for all others.
 */
package com.jalvozo.jalvozo.presentation.widgets.common

import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.widget.RecyclerView

class RecyclerKeyProvider(private val recyclerView: RecyclerView) :
        ItemKeyProvider<Long>(SCOPE_MAPPED) {

    override fun getKey(position: Int): Long? {
        val recyclerViewAdapter = recyclerView.adapter
                ?: throw IllegalStateException("RecyclerView adapter is not set!")

        return recyclerViewAdapter.getItemId(position)
    }

    override fun getPosition(key: Long): Int {
        val viewHolder = recyclerView.findViewHolderForItemId(key)

        return viewHolder?.layoutPosition ?: RecyclerView.NO_POSITION
    }
}
