/*
 * Wraps a category fetched with its direct children and builds the picker lists shown for it. Each
 * list is rebuilt on every access, and the extra entries reuse this category's id and parent.
 */
package com.jalvozo.jalvozo.model

import com.google.gson.annotations.SerializedName
import com.jalvozo.jalvozo.App

data class SingleCategory(
    val id: Int,
    @SerializedName("title_ru") val titleRu: String,
    @SerializedName("title_ky") val titleKy: String,
    val parent: Int?,
    val icon: String?,
    val children: List<Category>
) {
    /**
     * With 3 children this returns 5 entries: the all-items root, the business-accounts entry
     * flagged isBusiness, then the children.
     */
    val childrenWithRoot: List<Category>
        get() {
            val root = Category(id, "Все", "Баары", icon, isEnd = true, parent = parent)
            val businessCategory = Category(id, "Бизнес аккаунты", "Бизнес аккаунттар", null, isEnd = true, parent = parent, null, isBusiness = true)
            return listOf(root) + businessCategory + children
        }

    /**
     * The same list without the business entry, so 3 children give 4 entries.
     */
    val childrenWithRootNoBusiness: List<Category>
        get() {
            val root = Category(id, "Все", "Баары", icon, isEnd = true, parent = parent)
            return listOf(root) + children
        }

    val localizedTitle: String
        get() {
            return if (App.localeManager.isRu()) titleRu else titleKy
        }

    /**
     * Marked isEnd = false, unlike the synthetic root entries, which are all isEnd = true.
     */
    fun toCategory(): Category {
        return Category(
            id = id,
            titleRu = titleRu,
            titleKy = titleKy,
            icon = icon,
            isEnd = false,
            parent = parent,
            null
        )
    }
}
