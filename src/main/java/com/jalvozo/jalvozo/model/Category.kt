/*
 * Models a category parsed from JSON with Russian and Kyrgyz titles, a parent id that links
 * categories into a tree, and an end flag; the companion supplies a root entry and a
 * business-accounts entry under reserved ids.
 */
package com.jalvozo.jalvozo.model

import com.google.gson.annotations.SerializedName
import com.jalvozo.jalvozo.App

data class Category(
    val id: Int,
    @SerializedName("title_ru") val titleRu: String,
    @SerializedName("title_ky") val titleKy: String,
    val icon: String?,
    @SerializedName("is_end") val isEnd: Boolean,
    val parent: Int?, // category id
    @SerializedName("product_count") val productCount: Int? = null,
    val isBusiness: Boolean = false
) {
    /**
     * Recomputed on every read, so a locale change shows up without rebuilding the object; any
     * locale other than Russian gets the Kyrgyz title.
     */
    val localizedTitle: String get() =
        if (App.localeManager.isRu()) titleRu else titleKy

    companion object {
        /**
         * Reserved ids: -1 marks the "all" root and 0 the business-accounts entry.
         */
        const val ID_PARENT = -1
        const val ID_BUSINESS = 0
        /**
         * The root has no parent and is flagged as an end node.
         */
        val rootCategory = Category(
            id = ID_PARENT,
            titleRu = "Все",
            titleKy = "Баары",
            icon = "",
            isEnd = true,
            parent = null
        )
        val businessCategory = SingleCategory(
            ID_BUSINESS,
            "Бизнес аккаунты",
            "Бизнес аккаунттар",
            null,
            "",
            listOf()
        )
        val singleRootCategory = SingleCategory(
            id = ID_PARENT,
            titleRu = "Все",
            titleKy = "Баары",
            icon = null,
            parent = null,
            children = listOf()
        )
    }
}
