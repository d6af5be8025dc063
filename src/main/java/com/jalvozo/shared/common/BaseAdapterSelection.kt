/*
 * Adapter base for lists driven by a SelectionTracker with Long keys. It follows the plain
 * adapter's flow: inflate the binding, build the holder, attach the click listener and bind each
 * item. It adds stable ids taken from getItemKey and keeps the tracker for subclasses to read
 * while binding.
 */
package com.jalvozo.shared.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseAdapterSelection<T, VB : ViewBinding, VH : BaseViewHolderSelection<T>> :
        RecyclerView.Adapter<VH>() {
    protected open var items: List<T> = emptyList()
    protected var isLocaleRu: Boolean = true
    private var onItemClickListener: ((item: T) -> Unit)? = null
    protected var selectionTracker: SelectionTracker<Long>? = null

    init {
        // Stable ids let the tracker and RecyclerView match rows to keys across a full
        // notifyDataSetChanged.
        setHasStableIds(true)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val layoutInflater = LayoutInflater.from(parent.context)
        return createViewHolder(createViewBinding(layoutInflater, parent)).apply {
            onItemClickListener?.let { setClickListener(it) }
        }
    }

    override fun getItemId(position: Int): Long {
        return getItemKey(position)
    }

    /**
     * Must return a key unique to the item at that position and unchanged while the item stays,
     * since it is the selection key.
     */
    abstract fun getItemKey(position: Int): Long

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(items[position])
    }

    fun refresh(newItems: List<T>, isLocaleRu: Boolean) {
        items = newItems
        this.isLocaleRu = isLocaleRu
        notifyDataSetChanged()
    }

    /**
     * Until this is called the tracker is null, so subclasses must handle the null case.
     */
    fun setTracker(tracker: SelectionTracker<Long>) {
        this.selectionTracker = tracker
    }

    fun setOnItemClickListener(listener: (item: T) -> Unit) {
        onItemClickListener = listener
    }

    abstract fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): VB
    abstract fun createViewHolder(itemBinding: VB): VH
}
