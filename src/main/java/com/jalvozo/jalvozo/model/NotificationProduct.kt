/*
 * Holds a product attached to a notification, read from JSON by Gson names, and derives a preview
 * photo, a price label and a ProductState from its raw fields.
 */
package com.jalvozo.jalvozo.model

import com.google.gson.annotations.SerializedName
import com.jalvozo.jalvozo.data.AppSessionCache

data class NotificationProduct(
    val id: Int,
    val title: String,
    @SerializedName("price_kgs")
    val priceKgs: String,
    @SerializedName("price_usd")
    val priceUsd: String,
    val photos: List<Photo>,
    val user: Int?, // ID пользователя
    val state: String,
    @SerializedName("favorite_count")
    val favoriteCount: Int,
    @SerializedName("view_count")
    val viewCount: Int,
    @SerializedName("show_count")
    val showCount: Int,
    var isFavorite: Boolean = false
) {
    /**
     * Empty string when photos is empty.
     */
    val previewPhoto: String
        get() = photos.firstOrNull()?.photo ?: ""

    val displayPrice: String
        get() = when {
            // A non-numeric priceKgs parses to null, not 0.0, so it falls through to the currency
            // branches.
            priceKgs.toDoubleOrNull() == 0.0 -> "Договорная"
            AppSessionCache.currency == "KGS" -> "$priceKgs сом"
            else -> "$priceUsd$"
        }

    val stateEnum: ProductState
        get() = ProductState.fromString(state)
}
