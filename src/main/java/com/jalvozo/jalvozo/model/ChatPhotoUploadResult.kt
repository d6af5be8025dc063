/*
 * Holds an uploaded photo's id, its chat id and the photo string.
 */
package com.jalvozo.jalvozo.model

data class ChatPhotoUploadResult(
        val id: Int,
        val chat: Int,
        val photo: String
)
