/*
 * Companion factories map a thrown error or a Retrofit response to one subclass, so callers branch
 * with when.
 */
package com.jalvozo.shared.retrofit

import retrofit2.Response

/**
 * Result of a Retrofit call: ApiSuccessResponse, ApiEmptyResponse (204 or no body) or
 * ApiErrorResponse.
 */
sealed class ApiResponse<T> {
    companion object {
        fun <T> create(error: Throwable): ApiErrorResponse<T> {
            // No HTTP status exists on this path, so -1 is passed as the code.
            return ApiErrorResponse(error.message ?: "unknown error", -1, error)
        }

        fun <T> create(response: Response<T>): ApiResponse<T> {
            return if (response.isSuccessful) {
                val body = response.body()
                // A 204 counts as empty even if a body object is present.
                if (body == null || response.code() == 204) {
                    ApiEmptyResponse()
                } else {
                    ApiSuccessResponse(body)
                }
            } else {
                val msg = response.errorBody()?.string()
                // The error body text is preferred; if it is absent or empty, the HTTP status
                // message is used.
                val errorMsg = if (msg.isNullOrEmpty()) {
                    response.message()
                } else {
                    msg
                }
                ApiErrorResponse(errorMsg ?: "unknown error", response.code())
            }
        }
    }
}
