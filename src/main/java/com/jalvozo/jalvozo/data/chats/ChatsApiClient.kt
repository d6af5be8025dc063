/*
 * Sends chat notifications and photo uploads to the chat REST endpoints. Each call passes the
 * result of getAuthToken as the Authorization header. User and product ids are sent as decimal
 * strings.
 */
package com.jalvozo.jalvozo.data.chats

import com.jalvozo.jalvozo.core.network.CoreApiClient
import com.jalvozo.jalvozo.model.ChatPhotoUploadResult
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

class ChatsApiClient : CoreApiClient() {

    private val client = getRetrofitClient("https://api.shop.example", ChatsNetworkClient::class.java)

    private interface ChatsNetworkClient {
        @POST("/chat/v1/send_message/")
        fun pushMessage(@Header("Authorization") token: String, @Body json: Map<String, String>): Single<Unit>

        @Multipart
        @POST("/chat/v1/upload_photo/")
        fun uploadPhoto(@Header("Authorization") token: String,
                        @Part image: MultipartBody.Part,
                        @Part("user") user: RequestBody,
                        @Part("product") product: RequestBody
        ) : Single<ChatPhotoUploadResult>

    }

    /**
     * The map becomes the request body. For example, userId 4 and productId 9 give user "4" and
     * product "9", alongside the raw message text.
     */
    fun pushMessage(userId: Int, productId: Int, message: String): Single<Unit> =
        client.pushMessage(getAuthToken(), hashMapOf("user" to userId.toString(), "product" to productId.toString(), "message" to message))

    fun uploadPhoto(userId: Int, productId: Int, photo: ByteArray): Single<ChatPhotoUploadResult> {
        // Wraps the whole array, from offset 0 to photo.size, as image/png. It is then sent as
        // form field photo with file name photo.png.
        val requestBody = photo.toRequestBody(
            "image/png".toMediaTypeOrNull(), 0, photo.size
        )
        val part = MultipartBody.Part.createFormData(
            "photo", "photo.png", requestBody)
        // user and product go as separate text/plain parts beside the image part, so the server
        // reads the ids as plain text fields.
        return client.uploadPhoto(getAuthToken(), part,
            userId.toString().toRequestBody("text/plain".toMediaTypeOrNull()),
            productId.toString().toRequestBody("text/plain".toMediaTypeOrNull()))
    }

}
