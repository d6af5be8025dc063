/*
 * Gson maps the paginated JSON fields count, next, previous and results onto the PaginatedResponse
 * members, so paging code can treat notifications like any other list.
 */
package com.jalvozo.jalvozo.data.notifications

import com.google.gson.annotations.SerializedName
import com.jalvozo.jalvozo.core.network.PaginatedResponse
import com.jalvozo.jalvozo.model.Notification

class NotificationsResponse(
    @SerializedName("count")
    override val count: Int,

    @SerializedName("next")
    override val next: String?,

    @SerializedName("previous")
    override val previous: String?,

    @SerializedName("results")
    override val results: List<Notification>
) : PaginatedResponse<Notification>
