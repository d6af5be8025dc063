/*
 * Maps a paginated JSON response: the total count, nullable next and previous strings, and this
 * page's Business list.
 */
package com.jalvozo.jalvozo.data.business

import com.google.gson.annotations.SerializedName
import com.jalvozo.jalvozo.model.Business

class BusinessesResponse(
    @SerializedName("count")
    val count: Int,

    @SerializedName("next")
    val next: String?,

    @SerializedName("previous")
    val previous: String?,

    @SerializedName("results")
    val results: List<Business>

)
