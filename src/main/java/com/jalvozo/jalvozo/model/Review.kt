package com.jalvozo.jalvozo.model

import com.google.gson.annotations.SerializedName

/**
 * A product review; response is null until the seller replies.
 */
data class Review(
    val id: Int,
    val product: Int,
    val user: PublicUser,
    @SerializedName("creation_date") val creationDate: Long,
    val review: String,
    val rating: Float,
    val response: String?,
    @SerializedName("response_date") val responseDate: Long
)
