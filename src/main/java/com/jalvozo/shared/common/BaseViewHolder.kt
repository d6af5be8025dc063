/*
 * Base row holder that binds one item and stores an optional click listener that only
 * setClickListener or subclasses may assign.
 */
package com.jalvozo.shared.common

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseViewHolder<T >(itemBinding: ViewBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
    var onClickListener: ((item: T) -> Unit)? = null
        protected set

    fun setClickListener(listener: (item: T) -> Unit) {
        onClickListener = listener
    }

    abstract fun bind(item: T)
}
