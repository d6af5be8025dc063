/*
 * Talks to the profile endpoints of the remote API over Retrofit. Each public method adds an
 * Authorization header and returns the call's RxJava Single unchanged. Profile edits are sent as a
 * multipart PATCH in which each field is its own part. Most calls take the header from
 * getAuthToken(); getProfile builds it from the stored access token instead.
 */
package com.jalvozo.jalvozo.data.profile

import com.jalvozo.jalvozo.core.network.CoreApiClient
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.model.EditProfileFields
import com.jalvozo.jalvozo.model.PublicUser
import com.jalvozo.jalvozo.model.User

import io.reactivex.Single

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

class ProfileApiClient: CoreApiClient() {

    /**
     * Built once per instance from the private interface below, with paths resolved against this
     * base URL.
     */
    private val client = getRetrofitClient("https://api.shop.example", ProfileApiClient.ProfileNetworkClient::class.java)

    fun getProfile(): Single<User> {
        // The header here is formed from the stored access token rather than from getAuthToken().
        return client.getProfile(AppPreferences.accessToken.asBearer())
    }

    fun getPublicProfile(userId: Int): Single<PublicUser> {
        return client.getPublicProfile(getAuthToken(), userId)
    }

    fun editPassword(oldPassword: String, newPassword: String): Single<Unit> {
        // The two passwords go as a body map under the keys old_password and new_password.
        return client.editPassword(getAuthToken(), HashMap<String, String>().apply {
            this["old_password"] = oldPassword
            this["new_password"] = newPassword
        })
    }

    fun editProfile(editProfileFields: EditProfileFields): Single<User> {
        // Offset 0 and byteCount it.size send the whole byte array as a PNG file part named
        // "photo". A null photo gives a null part.
        val image = editProfileFields.photo?.let {
            val requestFile = it.toRequestBody("image/png".toMediaTypeOrNull(), 0, it.size)
            MultipartBody.Part.createFormData("photo", "photo.png", requestFile)
        }
        // Every optional field becomes a text/plain part only when it is set. Null parts are
        // skipped by Retrofit, so only the fields given are sent.
        val name = editProfileFields.name?.let { it.toRequestBody("text/plain".toMediaTypeOrNull()) }
        val phone = editProfileFields.phone?.let { it.toRequestBody("text/plain".toMediaTypeOrNull()) }
        val language = editProfileFields.language?.let { it.toRequestBody("text/plain".toMediaTypeOrNull()) }
        val email = editProfileFields.email?.let { it.toRequestBody("text/plain".toMediaTypeOrNull()) }
        // Location is sent as whatever its toString() returns.
        val location = editProfileFields.location?.let { it.toString().toRequestBody("text/plain".toMediaTypeOrNull()) }
        val fcmToken = editProfileFields.token?.let { it.toRequestBody("text/plain".toMediaTypeOrNull()) }
        // The platform is only sent together with the push token
        val platform = fcmToken?.let { editProfileFields.platform.toRequestBody("text/plain".toMediaTypeOrNull()) }
        // Arguments are positional and must follow the interface order, with fcmToken before
        // platform and location last.
        return client.editProfile(getAuthToken(), image, name, phone, language, email, fcmToken, platform, location)
    }

    private interface ProfileNetworkClient {

        @GET("/auth/v1/profile/")
        fun getProfile(@Header("Authorization") token: String): Single<User>

        @GET("/auth/v1/profile/")
        fun getPublicProfile(@Header("Authorization") token: String): Single<User>

        @GET("/auth/v1/users/{id}/")
        fun getPublicProfile(@Header("Authorization") token: String, @Path("id") id: Int): Single<PublicUser>

        @POST("/auth/v1/profile/password/")
        fun editPassword(@Header("Authorization") token: String, @Body body: Map<String, String>): Single<Unit>

        /**
         * The image part has no name in its annotation because the MultipartBody.Part already
         * carries its name and filename.
         */
        @Multipart
        @PATCH("/auth/v1/profile/")
        fun editProfile(@Header("Authorization") token: String,
                        @Part image: MultipartBody.Part?,
                        @Part("name") name: RequestBody?,
                        @Part("phone") phone: RequestBody?,
                        @Part("language") lang: RequestBody?,
                        @Part("email") email: RequestBody?,
                        @Part("fcm_id") fcmToken: RequestBody?,
                        @Part("platform") platform: RequestBody?,
                        @Part("location") location: RequestBody?): Single<User>
    }
}
