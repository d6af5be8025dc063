/*
 * Gson fills PaginatedResponse from the paginated JSON fields count, next, previous and results,
 * with each result parsed as a Review.
 */
package com.jalvozo.jalvozo.data.products.remote

import com.google.gson.annotations.SerializedName
import com.jalvozo.jalvozo.core.network.PaginatedResponse
import com.jalvozo.jalvozo.model.Review

class ReviewsResponse(
    @SerializedName("count")
    override val count: Int,

    @SerializedName("next")
    override val next: String?,

    @SerializedName("previous")
    override val previous: String?,

    @SerializedName("results")
    override val results: List<Review>
) : PaginatedResponse<Review>
