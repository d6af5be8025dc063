/*
 * Models a notification with nullable sender, receiver and product; Gson reads the creation_date
 * and is_read keys.
 */
package com.jalvozo.jalvozo.model

import com.google.gson.annotations.SerializedName

data class Notification(
    val id: Int,
    val sender: PublicUser?,
    val receiver: PublicUser?,
    val action: String,
    val product: NotificationProduct?,
    @SerializedName("creation_date") val creationDate: Long,
    @SerializedName("is_read") val isRead: Boolean
) {
    /**
     * Computed on each access; any action except activated or blocked becomes STARED.
     */
    val actionType get() = when (action) {
        "activated" -> NotificationType.ACTIVATED
        "blocked" -> NotificationType.BLOCKED
        else -> NotificationType.STARED
    }
}
