/*
 * Holds a product summary deserialized with Gson, which maps the snake_case JSON keys through
 * @SerializedName, and derives display values from it. The computed properties read global app
 * state on every access: the price label, the picked category in AppPreferences and the currency
 * in AppSessionCache. Their results can therefore change between calls. Only isFavorite and
 * isLiked are mutable, and both default to false.
 */
package com.jalvozo.jalvozo.model

import com.google.gson.annotations.SerializedName
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.data.AppSessionCache
import java.text.NumberFormat

data class ShortProduct(
    val id: Int,
    val title: String,
    @SerializedName("price_kgs") val priceKgs: String,
    @SerializedName("price_usd") val priceUsd: String,
    val photos: List<Photo>,
    val user: PublicUser,
    val state: String,
    @SerializedName("favorite_count") val favoriteCount: Int,
    @SerializedName("view_count") val viewCount: Int,
    @SerializedName("show_count") val showCount: Int,
    var isFavorite: Boolean = false,
    var isLiked: Boolean = false
) {
    val previewPhoto: String
        get() {
            // With an empty photo list this yields an empty string rather than null.
            return photos.firstOrNull()?.photo ?: ""
        }

    val displayPrice : String
        get() {
            // A price that parses to zero, or fails to parse, shows the negotiable label; any
            // other price falls through to the formatting branches below.
            return if ((priceKgs.toDoubleOrNull() ?: 0.0) == 0.0)
                App.resourceManager.getString(R.string.price_negotiable)
            else {
                // For picked category 828 or 307, both prices are shown on two lines whatever the
                // session currency. In a comma-grouping locale, usd "1200" and kgs "105000" become
                // "$1,200" and "105,000 сом".
                if (AppPreferences.pickedCategory == 828 || AppPreferences.pickedCategory == 307) "$" +
                        NumberFormat.getInstance().format(priceUsd.toFloat()) + "\n" +
                        NumberFormat.getInstance().format(priceKgs.toFloat()) + " сом" else {
                    // Only the exact currency "KGS" shows the som price alone; any other value
                    // shows both prices.
                    if (AppSessionCache.currency == "KGS")
                        NumberFormat.getInstance().format(priceKgs.toFloat()) + " сом"
                    else "$" +
                            NumberFormat.getInstance().format(priceUsd.toFloat()) + "\n" +
                            NumberFormat.getInstance().format(priceKgs.toFloat()) + " сом"
                }}
        }

    /**
     * Parsed again on each access, so a changed state string is picked up.
     */
    val stateEnum: ProductState get() = ProductState.fromString(state)
}
