package com.jalvozo.jalvozo.model

import com.google.gson.annotations.SerializedName

/**
 * Another user's profile as the server shows it; cached in the public_user table.
 */
data class PublicUser(
    val id: Int,
    val name: String?,
    val phone: String?,
    val email: String?,
    val photo: String?,
    @SerializedName("date_joined") val joinedDate: String?,
    val location: Int?,
    @SerializedName("is_business") val isBusiness: Boolean = false,
    val business: Int?
)
