package com.jalvozo.jalvozo.model

/**
 * Body of a request to turn the account into a business one.
 */
data class RequestBusinessFields(
    val name: String,
    val phone: String,
    val description: String,
    val category: Int
)
