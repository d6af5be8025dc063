/*
 * Holds one set of counters and rating flags read by Gson, where each @SerializedName maps a
 * snake_case JSON key to its camelCase property, while id, rating and coverage keep their JSON
 * names.
 */
package com.jalvozo.jalvozo.model

import com.google.gson.annotations.SerializedName

data class Stats(
    val id: Int,
    @SerializedName("show_count")
    val showCount: Int,
    @SerializedName("view_count")
    val viewCount: Int,
    @SerializedName("call_count")
    val callCount: Int,
    @SerializedName("message_count")
    val messageCount: Int,
    val rating: Int,
    @SerializedName("rating_disabled")
    val ratingDisabled: Boolean,
    @SerializedName("favorite_count")
    val favoriteCount: Int,
    @SerializedName("review_count")
    val reviewCount: Int,
    @SerializedName("like_count")
    val likeCount: Int,
    val coverage: Int
)
