/*
 * Holds one product listing as read by Gson, with snake_case JSON keys mapped through
 * @SerializedName, and derives display values from it. The chat id joins the product id, the
 * seller's id and the signed-in user's id. The price text depends on the parsed KGS price, the
 * category picked in preferences and the session currency.
 */
package com.jalvozo.jalvozo.model

import com.google.gson.annotations.SerializedName
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.data.AppSessionCache
import java.text.NumberFormat

data class FullProduct(
    var id: Int,
    var title: String? = "",
    var description: String,
    @SerializedName("price_kgs") var priceKgs: String,
    @SerializedName("price_usd") var priceUsd: String,
    var location: SingleLocation?,
    var currency: String,
    var category: Int,
    var user: PublicUser?,
    var state: String,
    @SerializedName("creation_date") var creationDate: Long,
    @SerializedName("upvote_date") var upvoteDate: Long,
    @SerializedName("favorite_count") var favoriteCount: Int,
    @SerializedName("like_count") var likeCount: Int,
    @SerializedName("view_count") var viewCount: Int,
    @SerializedName("show_count") var showCount: Int,
    @SerializedName("rating_disabled") var ratingDisabled: Boolean = true,
    var photos: List<Photo>?,
    var contacts: List<NewProductContact>?,
    var parameters: List<ProductParameter>?
) {

    /**
     * The format is product-seller-viewer: product 5, seller 12 and viewer 40 give "5-12-40". A
     * null user puts "null" in that slot.
     */
    fun generateChatId() = "$id-${user?.id}-${AppPreferences.user?.id}"

    /**
     * These are declared outside the constructor, so data-class equals, hashCode, copy and
     * toString ignore both flags.
     */
    var isFavorite: Boolean = false
    var isLiked: Boolean = false

    val stateEnum: ProductState get() {
        return ProductState.fromString(state)
    }

    /**
     * Branches are checked in order: negotiable, then picked category, then session currency. For
     * example, priceKgs "0" gives the negotiable text, and "1500" with currency KGS gives the KGS
     * amount in the default locale's grouping plus " сом".
     */
    val priceWithCurrency: String get() {
        return when {

            // A KGS price that parses to zero, or fails to parse, means negotiable.
            (priceKgs.toDoubleOrNull() ?: 0.0) == 0.0 -> {
                App.resourceManager.getString(R.string.price_negotiable)
            }

            // these categories always show both USD and KGS prices
            (AppPreferences.pickedCategory == 828 || AppPreferences.pickedCategory == 307) -> {
                "$" + NumberFormat.getInstance().format(priceUsd.toFloat()) + "\n" +
                NumberFormat.getInstance().format(priceKgs.toFloat()) + " сом"
            }

            // Only KGS shows the single som line; any other currency falls to the else branch,
            // which shows both lines.
            AppSessionCache.currency == "KGS" -> {
                NumberFormat.getInstance().format(priceKgs.toFloat()) + " сом"
            }

            else -> {
                "$" + NumberFormat.getInstance().format(priceUsd.toFloat()) + "\n" +
                NumberFormat.getInstance().format(priceKgs.toFloat()) + " сом"
            }
        }
    }

}
