/*
 * Gson maps the paginated JSON fields count, next, previous and results onto PaginatedResponse,
 * with each result parsed as a ShortProduct.
 */
package com.jalvozo.jalvozo.data.products.remote

import com.google.gson.annotations.SerializedName
import com.jalvozo.jalvozo.core.network.PaginatedResponse
import com.jalvozo.jalvozo.model.ShortProduct

class ProductsResponse(
    @SerializedName("count")
    override val count: Int,

    @SerializedName("next")
    override val next: String?,

    @SerializedName("previous")
    override val previous: String?,

    @SerializedName("results")
    override val results: List<ShortProduct>
) : PaginatedResponse<ShortProduct>
