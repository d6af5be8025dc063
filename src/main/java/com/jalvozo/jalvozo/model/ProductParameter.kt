/*
 * Holds a parameter together with its response text and option, both nullable.
 */
package com.jalvozo.jalvozo.model

data class ProductParameter(
    val id: Int,
    val response: String? = null,
    val parameter: CategoryParameter,
    val option: ParameterOption?
)
