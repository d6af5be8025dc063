/*
 * Names one photo file within a new product's photo list.
 */
package com.jalvozo.jalvozo.model

data class NewProductPhoto(
    val filename: String
)
