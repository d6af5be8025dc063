/*
 * Gson target for error bodies whose list sits under the non_field_errors key.
 */
package com.jalvozo.jalvozo.core.network

import com.google.gson.annotations.SerializedName

data class BaseErrorBody(
    @SerializedName(value = "non_field_errors")
    val nonFieldsErrors: List<ResponseError>?
)
