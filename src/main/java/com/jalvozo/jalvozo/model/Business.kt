/*
 * Models a business account read from JSON by Gson, which maps the snake_case keys through
 * SerializedName; the rating default of zero applies when the object is built in Kotlin code.
 */
package com.jalvozo.jalvozo.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class Business(
    val id: Int,
    val name: String,
    val description: String?,
    @SerializedName("creation_date") val creationDate: Long,
    val banner: String?,
    val category: Int, // Category.kt
    val rating: Float = 0f,
    @SerializedName("product_count") val productCount: Int,
    val user: User,
    val contacts: ArrayList<Contact>,
    val schedule: ArrayList<Schedule>
) {
    /**
     * Fixed string tags for kinds of contact and link, grouped as location and site, phone and
     * email, messengers and social networks.
     */
    companion object {
        const val TYPE_ADDRESS = "address"
        const val TYPE_WEBSITE = "website"

        const val TYPE_PHONE = "phone"
        const val TYPE_EMAIL = "email"

        const val TYPE_WHATSAPP = "whatsapp"
        const val TYPE_TELEGRAM = "telegram"

        const val TYPE_FACEBOOK = "facebook"
        const val TYPE_INSTAGRAM = "instagram"
    }
}
