/*
 * Base row holder whose selection details use a subclass-supplied Parcelable key and the holder's
 * current adapter position.
 */
package com.jalvozo.shared.utils.selector

import android.os.Parcelable

import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class GenericViewHolder<T : Parcelable>(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    abstract val key: T
    /**
     * Built anew on each read, so position and key reflect the holder's binding at that moment.
     */
    val itemDetails: ItemDetailsLookup.ItemDetails<T>
        get() = object : ItemDetailsLookup.ItemDetails<T>() {
            override fun getPosition(): Int = adapterPosition
            override fun getSelectionKey(): T? = key
        }
}
