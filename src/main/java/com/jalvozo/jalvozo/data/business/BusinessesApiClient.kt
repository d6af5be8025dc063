/*
 * Wraps a Retrofit interface for the business endpoints in methods that return a Single. One
 * BusinessNetworkClient is built when the class is constructed, and each public method forwards to
 * it. Profile and request calls add getAuthToken() as the Authorization header. Page size and
 * ordering come from the interface's defaults, not from callers.
 */
package com.jalvozo.jalvozo.data.business

import com.jalvozo.jalvozo.core.network.CoreApiClient
import com.jalvozo.jalvozo.model.Business
import com.jalvozo.jalvozo.model.EditBusinessProfileFields
import com.jalvozo.jalvozo.model.RequestBusinessFields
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
import retrofit2.http.Query

class BusinessesApiClient : CoreApiClient() {

    private val client: BusinessNetworkClient = getRetrofitClient(
        "https://api.listings.example",
        BusinessNetworkClient::class.java
    )

    /**
     * Only category, offset and an optional search are exposed; the limit of 20 and rating
     * ordering come from the interface defaults.
     */
    fun getBusinesses(
        category: Int,
        offset: Int,
        search: String? = null
    ): Single<BusinessesResponse> =
        client.getBusinesses(category = category, offset = offset, search = search)

    fun getTopBusinesses(category: Int): Single<BusinessesResponse> =
        client.getTopBusinesses(category = category)

    fun getBusinessProfile(id: Int): Single<Business> =
        client.getBusinessProfile(id)

    /**
     * There is no id here: the Authorization header selects the profile, unlike the id-based
     * overload above.
     */
    fun getBusinessProfile(): Single<Business> =
        client.getBusinessProfile(getAuthToken())

    fun editBusinessProfile(editProfileFields: EditBusinessProfileFields): Single<Business> {

        // Each field is optional, and a null field yields a null part that Retrofit leaves out, so
        // the PATCH sends only the fields supplied.
        val photoPart = editProfileFields.banner?.run {
            // Wraps the whole byte array (offset 0 up to its size) as image/png and sends it in
            // form field banner with file name photo.png.
            val photoBody = toRequestBody("image/png".toMediaTypeOrNull(), 0, this.size)
            MultipartBody.Part.createFormData(
                "banner", "photo.png",
                photoBody
            )
        }

        val namePart = editProfileFields.name?.run {
            toRequestBody("text/plain".toMediaTypeOrNull())
        }

        val descriptionPart = editProfileFields.description?.run {
            toRequestBody("text/plain".toMediaTypeOrNull())
        }

        // The description body is passed as the phone argument, whose part name is description.
        return client.editBusinessProfile(
            accessToken = getAuthToken(), banner = photoPart,
            name = namePart, phone = descriptionPart
        )
    }

    fun editBusinessContacts(editProfileFields: EditBusinessProfileFields): Single<Business> =
        client.editBusinessContacts(accessToken = getAuthToken(), body = editProfileFields)

    fun requestBusiness(requestFields: RequestBusinessFields): Single<Any> =
        client.requestBusiness(accessToken = getAuthToken(), body = requestFields)

    interface BusinessNetworkClient {

        // Pages by offset, 20 per page by default: offset 40 asks for items 41 to 60 in rating
        // order, and a null search is dropped from the query.
        @GET("/business/v1/businesses/")
        fun getBusinesses(
            @Query("category") category: Int,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int = 20,
            @Query("ordering") ordering: String = "rating",
            @Query("search") search: String? = null
        ): Single<BusinessesResponse>

        // Same endpoint as getBusinesses, fixed to the first five by rating.
        @GET("/business/v1/businesses/")
        fun getTopBusinesses(
            @Query("category") category: Int,
            @Query("limit") limit: Int = 5,
            @Query("offset") offset: Int = 0,
            @Query("ordering") ordering: String = "rating"
        ): Single<BusinessesResponse>

        @GET("/business/v1/businesses/{id}/")
        fun getBusinessProfile(@Path("id") id: Int): Single<Business>

        @GET("/business/v1/profile/")
        fun getBusinessProfile(@Header("Authorization") accessToken: String): Single<Business>

        @Multipart
        @PATCH("/business/v1/profile/")
        fun editBusinessProfile(
            @Header("Authorization") accessToken: String,
            @Part banner: MultipartBody.Part?,
            @Part("name") name: RequestBody?,
            @Part("description") phone: RequestBody?
        ): Single<Business>

        // Same PATCH path as editBusinessProfile, but the whole fields object is serialized as the
        // request body.
        @PATCH("/business/v1/profile/")
        fun editBusinessContacts(
            @Header("Authorization") accessToken: String,
            @Body body: EditBusinessProfileFields
        ): Single<Business>

        @POST("/business/v1/requests/")
        fun requestBusiness(
            @Header("Authorization") accessToken: String,
            @Body body: RequestBusinessFields
        ): Single<Any>
    }
}
