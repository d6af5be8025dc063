/*
 * Holds the product search parameters. Defaults request the first 20 results at offset 0 in
 * DEFAULT order, and the nullable filters start as null.
 */
package com.jalvozo.jalvozo.data.products

import com.jalvozo.jalvozo.data.AppSessionCache

data class ProductFilters(
    val query: String = "",
    val limit: Int = 20,
    val offset: Int = 0,
    val currency: String = AppSessionCache.currency,
    val priceRange: Pair<Double?, Double?>? = null,
    val user: Int? = null,
    val location: Int? = null,
    val category: String? = null,
    val options: List<Int>? = null,
    val isBusiness: Boolean? = null,
    val order: OrderFilter = OrderFilter.DEFAULT
)
