package com.jalvozo.jalvozo.presentation.widgets.common

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

/**
 * Resolves the touched row to its selection details; rows whose holder is not a DetailsViewHolder,
 * and empty space, yield null.
 */
class RecyclerItemsLookup(private val recyclerView: RecyclerView) : ItemDetailsLookup<Long>() {

    override fun getItemDetails(e: MotionEvent): ItemDetails<Long>? {
        // A touch on empty space gives null, so the selection ignores it.
        val view = recyclerView.findChildViewUnder(e.x, e.y) ?: return null
        return (recyclerView.getChildViewHolder(view) as? DetailsViewHolder)?.getItemDetails()
    }
}
