/*
 * Example: with [a, b, c], the list becomes [a, b] and b is returned.
 */
package com.jalvozo.shared.utils.ktx

fun <E> MutableList<E>.peekParentPopLast(): E? {
    // With zero or one element, nothing is removed and null is returned.
    return if (size <= 1) {
        null
    } else {
        val newIndex = lastIndex - 1
        removeAt(lastIndex)
        get(index = newIndex)
    }
}
