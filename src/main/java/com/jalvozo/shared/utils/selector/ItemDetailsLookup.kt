/*
 * Maps a touch to selection details for rows held by SelectionViewHolder, keyed by the adapter's
 * item ids.
 */
package com.jalvozo.shared.utils.selector

import android.view.MotionEvent

import androidx.recyclerview.selection.ItemDetailsLookup as SelectionItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

class ItemDetailsLookup(private val recyclerView: RecyclerView) : SelectionItemDetailsLookup<Long>() {

    /**
     * Returns null when nothing is under the touch point or the row's holder is of another type.
     */
    override fun getItemDetails(event: MotionEvent): SelectionItemDetailsLookup.ItemDetails<Long>? {
        val view = recyclerView.findChildViewUnder(event.x, event.y)
        if (view != null) {
            (recyclerView.getChildViewHolder(view) as? SelectionViewHolder)?.let {
                return it.itemDetails
            }
        }
        return null
    }


}
