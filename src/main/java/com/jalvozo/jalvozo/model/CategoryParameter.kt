/*
 * Describes one typed parameter tied to a category by id, with Russian and Kyrgyz titles and
 * optional choices.
 */
package com.jalvozo.jalvozo.model

import com.google.gson.annotations.SerializedName
import com.jalvozo.jalvozo.App

data class CategoryParameter(
    val id: Int,
    @SerializedName("title_ru") val titleRu: String,
    @SerializedName("title_ky") val titleKy: String,
    @SerializedName("category") val categoryId: Int,
    val type: ParameterType,
    val optional: Boolean?,
    val options: List<ParameterOption>?
) {
    /**
     * Chosen by locale on each read, so any non-Russian locale shows Kyrgyz.
     */
    val title: String get() = if (App.localeManager.isRu()) titleRu else titleKy
}
