/*
 * Base row holder whose selection key is its item id, which needs stable ids on the adapter.
 */
package com.jalvozo.shared.utils.selector

import android.view.MotionEvent

import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class SelectionViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    val itemDetails: ItemDetailsLookup.ItemDetails<Long>
        get() = object : ItemDetailsLookup.ItemDetails<Long>() {
            override fun getPosition(): Int = adapterPosition
            override fun getSelectionKey(): Long? = itemId
            // Reporting every point as a hotspot lets a tap anywhere on the row select it.
            override fun inSelectionHotspot(e: MotionEvent): Boolean = true
        }
}
