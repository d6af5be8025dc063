package com.jalvozo.shared.utils.ktx

import com.jalvozo.shared.model.room.Category

/**
 * Moves the category whose Russian title contains "Другое" (case-insensitive) to the end, keeping
 * the other categories in their order.
 */
fun List<Category>.filterOthers(): List<Category> {
    if (isEmpty()) return this
    var other: Category? = null
    val filtered = mutableListOf<Category>()
    forEach { category ->
        if (category.titleRu.contains("Другое", true)) {
            other = category
        } else {
            filtered.add(category)
        }
    }
    other?.let {
        filtered.add(it)
    }
    return filtered
}
