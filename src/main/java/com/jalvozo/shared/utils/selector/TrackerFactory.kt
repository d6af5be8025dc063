/*
 * Builds a Long-keyed SelectionTracker for a list: keys are the adapter's item ids, touches are
 * resolved by ItemDetailsLookup, and the selection is saved as longs under id.
 */
package com.jalvozo.shared.utils.selector

import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.RecyclerView

object TrackerFactory {
    fun create(
        id: String,
        isSingle: Boolean = false,
        recyclerView: RecyclerView
    ): SelectionTracker<Long> {
        // isSingle limits the selection to one item at a time; otherwise any number may be
        // selected.
        val predicate =
            if (isSingle) SelectionPredicates.createSelectSingleAnything<Long>() else SelectionPredicates.createSelectAnything<Long>()
        return SelectionTracker.Builder(
            id,
            recyclerView,
            object : ItemKeyProvider<Long>(ItemKeyProvider.SCOPE_MAPPED) {
                override fun getKey(position: Int): Long? {
                    return (recyclerView.adapter)?.getItemId(position)
                }

                // Only rows with a holder in the list resolve; keys of rows scrolled out give
                // NO_POSITION.
                override fun getPosition(key: Long): Int {
                    return recyclerView.findViewHolderForItemId(key)?.adapterPosition ?: RecyclerView.NO_POSITION
                }

            },
            ItemDetailsLookup(recyclerView),
            StorageStrategy.createLongStorage()
        ).withSelectionPredicate(predicate).build()
    }
}
