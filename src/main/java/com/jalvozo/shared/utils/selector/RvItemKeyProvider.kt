/*
 * Selection key provider that delegates both lookups to a RecycleKeyProvider, using SCOPE_CACHED
 * so only items the list currently holds need to map.
 */
package com.jalvozo.shared.utils.selector

import android.os.Parcelable

import androidx.recyclerview.selection.ItemKeyProvider

class RvItemKeyProvider<T : Parcelable>(private val adapter: RecycleKeyProvider<T>) :
    ItemKeyProvider<T>(ItemKeyProvider.SCOPE_CACHED) {

    override fun getKey(position: Int): T = adapter.getItem(position)
    override fun getPosition(key: T): Int = adapter.getPosition(key)
}
