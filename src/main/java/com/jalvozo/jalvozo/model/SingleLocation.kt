/*
 * Models a location node from Gson JSON, with Russian and Kyrgyz variants of its title, type and
 * request text, and optional nested children forming a tree. The localized getters consult
 * App.localeManager on each call. The tree helpers build new lists and never modify children.
 */
package com.jalvozo.jalvozo.model

import com.google.gson.annotations.SerializedName
import com.jalvozo.jalvozo.App

data class SingleLocation(
    val id: Int,
    @SerializedName("title_ru") val titleRu: String,
    @SerializedName("title_ky") val titleKy: String,
    @SerializedName("type_ru") val typeRu: String? = "",
    @SerializedName("type_ky") val typeKy: String? = "",
    @SerializedName("request_ru") val requestRu: String? = "",
    @SerializedName("request_ky") val requestKy: String? = "",
    val lat: Double? = 0.0,
    val lng: Double? = 0.0,
    val type: LocationType? = LocationType.COUNTRY,
    val children: List<SingleLocation>?,
    @SerializedName("is_end") val isEnd: Boolean = true
) {
    val childrenWithRoot: List<SingleLocation>
        get() {
            // The root entry keeps this id but has no children, and lat, lng and type fall back to
            // their defaults.
            val root = SingleLocation(id, "Все", "Баары", children = listOf(), isEnd = true)
            return listOf(root) + (children ?: listOf())
        }

    /**
     * Collects every descendant: direct children first, then each child's subtree in turn. For A
     * with children B (child C) and D, it returns [B, D, C]. Null children give an empty list.
     */
    val allChildren: List<SingleLocation>
        get() {
            val childrenList = mutableListOf<SingleLocation>()
            children?.let { child ->
                childrenList.addAll(child)
                for (c in child) {
                    val nestedChildren = c.allChildren
                    childrenList.addAll(nestedChildren)
                }
            }
            return childrenList
        }

    val localizedTitle: String?
        get() {
            // A titleRu of "/" marks a placeholder node; it shows the localized request and uses
            // the fixed prompt only when that request is null.
            return if (titleRu == "/"){
                localizedRequest ?: "Выберите местоположение"
            } else if (App.localeManager.isRu()) titleRu else titleKy
        }

    val localizedRequest: String?
        get() {
            return if (App.localeManager.isRu()) requestRu else requestKy
        }

    val localizedType: String?
        get() {
            return if (App.localeManager.isRu()) typeRu else typeKy
        }

    /**
     * Unlike localizedTitle, this has no "/" handling and returns the raw localized title.
     */
    override fun toString(): String {
        return if (App.localeManager.isRu()) titleRu else titleKy
    }
}
