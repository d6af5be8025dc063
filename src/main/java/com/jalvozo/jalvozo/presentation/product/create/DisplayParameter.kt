/*
 * Pairs a category parameter with an optional picked option index and a response text.
 */
package com.jalvozo.jalvozo.presentation.product.create

import com.jalvozo.jalvozo.model.CategoryParameter

data class DisplayParameter(
    val parameter: CategoryParameter,
    val pickedOption: Int? = null,
    val response: String? = null
)
