/*
 * Wraps a Category with a mutable flag; toItem always starts it false.
 */
package com.jalvozo.shared.model.items

import com.jalvozo.shared.model.room.Category

data class CategoryItem(
    val category: Category,
    var isActivated: Boolean = false
)

fun Category.toItem() = CategoryItem(this, false)
