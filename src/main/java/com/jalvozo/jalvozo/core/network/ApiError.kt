/*
 * Turns a failed network call's throwable into one of three error cases. Each factory reads an
 * HttpException's error body, parses it with Gson into a body class, and maps the body's first
 * error entry to a case. Anything that is not an HttpException, has no body or yields no entry
 * falls back to UnknownError carrying the throwable's message. The two factories differ only in
 * the body shape they parse and how they match it.
 */
package com.jalvozo.jalvozo.core.network

import com.google.gson.Gson
import retrofit2.HttpException

sealed class ApiError {
    object IncorrectCredentials : ApiError()
    object InvalidPhone : ApiError()
    class UnknownError(val error: String? = null) : ApiError()

    companion object {
        /**
         * Matches on the first non-field error's code: "authentication_failed" gives
         * IncorrectCredentials, and an unknown code keeps the server's message.
         */
        fun forBaseOperations(throwable: Throwable): ApiError {
            (throwable as? HttpException)?.apply {
                response()?.errorBody()?.string()?.let { body ->
                    val error = try {
                        Gson().fromJson<BaseErrorBody>(body, BaseErrorBody::class.java)
                            .nonFieldsErrors?.firstOrNull()?.let { error ->
                                when (error.code) {
                                    "authentication_failed" -> IncorrectCredentials
                                    "invalid_phone_number" -> InvalidPhone
                                    else -> UnknownError(error.message)
                                }
                            }
                    } catch (e: Exception) {
                        // A body that is not valid JSON of this shape is returned whole as the
                        // error text.
                        UnknownError(body)
                    }
                    // A null here, from a missing or empty error list, falls through to the
                    // message fallback below.
                    if (error != null) return error
                }
            }
            return UnknownError(throwable.message)
        }

        fun forProductOperations(throwable: Throwable): ApiError {
            (throwable as? HttpException)?.apply {
                response()?.errorBody()?.string()?.let { body ->
                    val error = try {
                        Gson().fromJson<ProductErrorBody>(body, ProductErrorBody::class.java)
                            .contacts?.firstOrNull()?.let { error ->
                                when {
                                    // Any entry under the "phone" key, or an empty map, counts as
                                    // an invalid phone. Any other key returns the raw body.
                                    error.containsKey("phone") -> InvalidPhone
                                    error.isEmpty() -> InvalidPhone
                                    else -> UnknownError(body)
                                }
                            }
                    } catch (e: Exception) {
                        UnknownError(body)
                    }
                    if (error != null) return error
                }
            }
            return UnknownError(throwable.message)
        }
    }
}
