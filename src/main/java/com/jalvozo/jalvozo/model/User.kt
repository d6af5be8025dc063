/*
 * Gson-mapped user record in which name, phone, photo, location and language may be null, and
 * date_joined and last_active arrive as Long values.
 */
package com.jalvozo.jalvozo.model

import com.google.gson.annotations.SerializedName

data class User(
    val id: Int,
    val name: String?,
    val phone: String?,
    val photo: String?,
    @SerializedName("date_joined") val joinedDate: Long,
    @SerializedName("last_active") val lastActive: Long,
    val location: Int?,
    val language: String?,
    @SerializedName("is_business") val isBusiness: Boolean = false,
    val business: Int
)
