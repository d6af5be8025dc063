/*
 * Gives RecyclerView selection the ItemDetails of a row. Each subclass inherits getItemDetails,
 * which reports the holder's adapter position and uses its itemId as the Long selection key.
 */
package com.jalvozo.jalvozo.presentation.widgets.common

import android.view.View
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

abstract class DetailsViewHolder(
        view: View
) : RecyclerView.ViewHolder(view) {

    fun getItemDetails(): ItemDetailsLookup.ItemDetails<Long> {
        return object : ItemDetailsLookup.ItemDetails<Long>() {
            override fun getPosition(): Int = adapterPosition

            override fun getSelectionKey(): Long? = itemId
        }
    }
}
