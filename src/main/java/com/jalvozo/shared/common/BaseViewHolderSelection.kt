/*
 * Row holder built on SelectionViewHolder that binds one item and stores a click listener for
 * subclasses to invoke.
 */
package com.jalvozo.shared.common

import androidx.viewbinding.ViewBinding
import com.jalvozo.shared.utils.selector.SelectionViewHolder

abstract class BaseViewHolderSelection<T >(itemBinding: ViewBinding) :
        SelectionViewHolder(itemBinding) {
    protected var onClickListener: ((item: T) -> Unit)? = null

    fun setClickListener(listener: (item: T) -> Unit) {
        onClickListener = listener
    }

    abstract fun bind(item: T)
}
