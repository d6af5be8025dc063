/*
 * Pairs a category with whether it is a root and whether its title shows.
 */
package com.jalvozo.jalvozo.presentation.search.adapter

import com.jalvozo.jalvozo.model.Category

data class HorizontalCategoryItem(
    val category: Category,
    val showTitle: Boolean = true,
    val isRoot: Boolean
)
