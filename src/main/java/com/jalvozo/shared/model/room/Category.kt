package com.jalvozo.shared.model.room

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter; missing titles default to empty strings rather than failing.
 */
@JsonClass(generateAdapter = true)
data class Category(
    val id: Long,
    @Json(name = "title_ru") val titleRu: String = "",
    @Json(name = "title_ky") val titleKy: String = "",
    val icon: String? = null,
    val parent: Long? = null,
    // A category without a parent is a top-level one unless stated otherwise.
    var isTop: Boolean = parent == null,
    @Json(name = "is_end") var isEnd: Boolean = false
)
