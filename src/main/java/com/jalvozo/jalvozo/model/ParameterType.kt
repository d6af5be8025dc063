/*
 * Maps the JSON strings "select" and "enter" to the two parameter input kinds.
 */
package com.jalvozo.jalvozo.model

import com.google.gson.annotations.SerializedName

enum class ParameterType {
    @SerializedName("select") SELECT,
    @SerializedName("enter") ENTER
}
