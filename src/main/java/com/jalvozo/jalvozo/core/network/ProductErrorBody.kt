/*
 * Gson target for product errors, a list of maps from key to error lists.
 */
package com.jalvozo.jalvozo.core.network

data class ProductErrorBody(
    val contacts: List<Map<String, List<ResponseError>>>?
)
