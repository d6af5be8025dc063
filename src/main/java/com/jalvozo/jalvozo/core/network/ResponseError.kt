/*
 * One server error entry, with a code and its message.
 */
package com.jalvozo.jalvozo.core.network

data class ResponseError(
    val message: String,
    val code: String
)
