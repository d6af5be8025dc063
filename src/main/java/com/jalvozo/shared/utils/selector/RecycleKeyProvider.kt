/*
 * Two-way mapping between list positions and items, implemented by an adapter for key lookup.
 */
package com.jalvozo.shared.utils.selector

interface RecycleKeyProvider<T> {
    fun getItem(position: Int): T

    fun getPosition(item: T): Int
}
