/*
 * Pairs a parameter id with an optional option id and response text, both null by default.
 */
package com.jalvozo.jalvozo.model

import com.google.gson.annotations.SerializedName

data class NewProductParameter(
    @SerializedName("parameter") val parameterId: Int,
    @SerializedName("option") val optionId: Int? = null,
    @SerializedName("response") val enteredResponse: String? = null
)
