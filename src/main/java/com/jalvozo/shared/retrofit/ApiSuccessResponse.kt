/*
 * The success variant of ApiResponse, wrapping a single body value of type T.
 */
package com.jalvozo.shared.retrofit

data class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>()
