/*
 * The error variant of ApiResponse, holding a message, a numeric code and an optional cause.
 */
package com.jalvozo.shared.retrofit

data class ApiErrorResponse<T>(
    val errorMessage: String,
    val errorCode: Int,
    val ex: Throwable? = null
) : ApiResponse<T>()
