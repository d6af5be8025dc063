/*
 * Maps a touch in the list to the selection details of the GenericViewHolder under it.
 */
package com.jalvozo.shared.utils.selector

import android.view.MotionEvent

import androidx.recyclerview.selection.ItemDetailsLookup as SelectionItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

class GenericItemLookup<T>(private val recyclerView: RecyclerView) : SelectionItemDetailsLookup<T>() {

    @Suppress("UNCHECKED_CAST")
    override fun getItemDetails(event: MotionEvent): SelectionItemDetailsLookup.ItemDetails<T>? {
        val view = recyclerView.findChildViewUnder(event.x, event.y)
        // Null when no row lies under the touch or the holder is another type; the cast assumes T
        // matches the holder's key type.
        return if (view != null) {
            val holder = recyclerView.getChildViewHolder(view)
            (holder as? GenericViewHolder<*>)?.run { itemDetails as SelectionItemDetailsLookup.ItemDetails<T> }
        } else null
    }
}
