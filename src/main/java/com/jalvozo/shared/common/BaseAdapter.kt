/*
 * Generic RecyclerView adapter: subclasses supply the view binding and holder, and this class
 * inflates them, binds each position's item and attaches one click listener. Callers replace the
 * whole list through refresh, which also stores a locale flag for subclasses and redraws every
 * row.
 */
package com.jalvozo.shared.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseAdapter<T : Any?, VB : ViewBinding, VH : BaseViewHolder<T>> :
        RecyclerView.Adapter<VH>() {
    protected open var items: List<T> = emptyList()
    protected var isLocaleRu: Boolean = true
    private var onItemClickListener: ((item: T) -> Unit)? = null

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val layoutInflater = LayoutInflater.from(parent.context)
        return createViewHolder(setupViewBinding(layoutInflater, parent)).apply {
            // The listener reaches only holders created after setOnItemClickListener, so set it
            // before rows are shown.
            onItemClickListener?.let { setClickListener(it) }
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(items[position])
    }

    fun refresh(newItems: List<T>, isLocaleRu: Boolean) {
        items = newItems
        this.isLocaleRu = isLocaleRu
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (item: T) -> Unit) {
        onItemClickListener = listener
    }

    abstract fun setupViewBinding(inflater: LayoutInflater, parent: ViewGroup): VB
    abstract fun createViewHolder(itemBinding: VB): VH
}
