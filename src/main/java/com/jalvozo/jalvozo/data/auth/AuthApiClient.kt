/*
 * Wraps the marketplace auth REST endpoints behind RxJava Singles. Each public method packs its
 * arguments into a string map and passes it to the matching POST method of the private interface,
 * which sends the map as the request body. All calls share one network proxy created when the
 * client is constructed. No method keeps state between calls, so they can be called in any order.
 */
package com.jalvozo.jalvozo.data.auth

import com.jalvozo.jalvozo.core.network.CoreApiClient
import com.jalvozo.jalvozo.data.auth.model.LoginResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

class AuthApiClient : CoreApiClient() {

    private val client =
        getSimpleClient("https://api.marketplace.example", AuthNetworkClient::class.java)

    fun signUp(
        firebaseToken: String,
        name: String,
        password: String,
        language: String
    ): Single<LoginResponse> {
        // The token argument is sent under the key token, next to the password, name and language.
        return client.signUp(
            hashMapOf(
                "token" to firebaseToken,
                "password" to password,
                "name" to name,
                "language" to language
            )
        )
    }

    fun signIn(
        login: String,
        password: String,
        language: String
    ): Single<LoginResponse> {
        return client.signIn(hashMapOf("login" to login, "password" to password, "language" to language))
    }

    fun signInViaToken(
        token: String,
        language: String
    ): Single<LoginResponse> {
        return client.signInViaToken(hashMapOf("token" to token, "language" to language))
    }

    fun refreshAccessToken(refreshToken: String): Single<String> {
        // The refresh endpoint answers with a string map, and only its access entry is kept. A
        // missing entry yields an empty string instead of failing the Single.
        return client.refresh(hashMapOf("refresh" to refreshToken)).map {
           it["access"] ?: ""
        }
    }

    fun recovery(token: String, newPassword: String): Single<LoginResponse> {
        return client.recovery(hashMapOf("token" to token, "password" to newPassword))
    }

    /**
     * The Single carries no payload, so the caller learns the result only from whether it succeeds
     * or errors.
     */
    fun isAvailable(login: String): Single<Unit> {
        return client.isAvailable(hashMapOf("login" to login))
    }

    /**
     * Paths begin with a slash, so they resolve against the root of the base host.
     */
    private interface AuthNetworkClient {

        @POST("/auth/v1/signup/")
        fun signUp(@Body params: Map<String, String>): Single<LoginResponse>

        @POST("/auth/v1/login/")
        fun signIn(@Body params: HashMap<String, String>): Single<LoginResponse>

        @POST("/auth/v1/social_login/")
        fun signInViaToken(@Body params: HashMap<String, String>): Single<LoginResponse>

        @POST("/auth/v1/refresh/")
        fun refresh(@Body params: Map<String, String>): Single<HashMap<String,String>>

        @POST("/auth/v1/profile/recovery/")
        fun recovery(@Body params: Map<String, String>): Single<LoginResponse>

        @POST(" /auth/v1/login_availability/")
        fun isAvailable(@Body params: HashMap<String, String>): Single<Unit>

    }
}
