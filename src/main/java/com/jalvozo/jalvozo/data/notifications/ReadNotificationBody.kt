/*
 * PATCH body; by default it serializes as {"is_read": true}.
 */
package com.jalvozo.jalvozo.data.notifications

import com.google.gson.annotations.SerializedName

data class ReadNotificationBody(
    @SerializedName("is_read") val isRead: Boolean = true
)
