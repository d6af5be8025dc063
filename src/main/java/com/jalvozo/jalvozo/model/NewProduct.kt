/*
 * Holds the fields of a product listing to be created, with Gson mapping ratingDisabled to and
 * from the JSON key rating_disabled.
 */
package com.jalvozo.jalvozo.model

import com.google.gson.annotations.SerializedName

data class NewProduct(
    var title: String,
    var description: String,
    var location: Int,
    var currency: String,
    var price: Double,
    var category: Int,
    var contacts: List<NewProductContact>,
    var parameters: List<NewProductParameter>,
    var photos: List<NewProductPhoto>,
   @SerializedName("rating_disabled") val ratingDisabled: Boolean
)
