/*
 * Holds one option of a parameter with titles in two languages.
 */
package com.jalvozo.jalvozo.model

import com.google.gson.annotations.SerializedName
import com.jalvozo.jalvozo.App

data class ParameterOption(
    val id: Int,
    @SerializedName("title_ru")
    val titleRu: String,
    @SerializedName("title_ky")
    val titleKy: String,
    @SerializedName("parameter")
    val parameterId: Int
) {
    /**
     * Evaluated on each access, so it follows the current locale; any non-Russian locale gets
     * titleKy.
     */
    val title: String get() = if(App.localeManager.isRu()) titleRu else titleKy
}
