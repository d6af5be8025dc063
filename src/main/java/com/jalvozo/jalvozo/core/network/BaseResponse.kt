/*
 * Gson shape for a plain response with an optional message and code.
 */
package com.jalvozo.jalvozo.core.network

data class BaseResponse(
    val message: String?,
    val code: String?
)
