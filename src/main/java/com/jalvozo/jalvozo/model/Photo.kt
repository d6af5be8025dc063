/*
 * Holds one photo with optional medium and small thumbnails; id and both thumbnails may be null.
 */
package com.jalvozo.jalvozo.model

import com.google.gson.annotations.SerializedName

data class Photo(
    val id: Int?,
    val photo: String,
    @SerializedName("medium_thumbnail")
    val mediumThumbnail: String?,
    @SerializedName("small_thumbnail")
    val smallThumbnail: String?
)
