/*
 * Wraps a Retrofit interface for the notification endpoints and returns RxJava Singles. Each
 * public method reads the auth token from the base client at call time and passes it as the
 * Authorization header. The token is fetched per call, so a changed token takes effect on the next
 * request. The unread count is the only response the wrapper reshapes.
 */
package com.jalvozo.jalvozo.data.notifications

import com.jalvozo.jalvozo.core.network.CoreApiClient
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

class NotificationsApiClient : CoreApiClient() {

    private val client = getRetrofitClient("https://api.market.example", NotificationsNetworkClient::class.java)

    fun getNotifications() = client.getNotifications(getAuthToken())

    /**
     * The count arrives as a string map: "7" gives 7, while a missing or non-numeric
     * "unread_count" gives 0.
     */
    fun getUnreadCount() = client.getUnreadCount(getAuthToken()).map { it["unread_count"]?.toIntOrNull() ?: 0 }

    fun readAll() = client.readAll(getAuthToken())

    /**
     * Sends a body whose is_read defaults to true.
     */
    fun readNotification(id: Int) = client.readNotification(getAuthToken(), id, ReadNotificationBody())

    fun deleteNotification(id: Int) = client.deleteNotification(getAuthToken(), id)

    private interface NotificationsNetworkClient {

        // The public wrapper passes no paging arguments, so a call returns one page of at most 200
        // items starting at offset 0.
        @GET("/notification/v1/notifications/")
        fun getNotifications(
            @Header("Authorization") accessToken: String,
            @Query("limit") limit: Int = 200,
            @Query("offset") offset: Int = 0
        ): Single<NotificationsResponse>

        @PATCH("/notification/v1/notifications/{id}/")
        fun readNotification(
            @Header("Authorization") accessToken: String,
            @Path("id") id: Int,
            @Body body: ReadNotificationBody
        ): Single<Unit>

        @POST("/notification/v1/notifications/read_all/")
        fun readAll(
            @Header("Authorization") accessToken: String
        ): Single<Unit>

        @DELETE("/notification/v1/notifications/{id}/")
        fun deleteNotification(
            @Header("Authorization") accessToken: String,
            @Path("id") id: Int
        ): Single<Unit>

        @GET(" /notification/v1/notifications/unread_count/")
        fun getUnreadCount(
            @Header("Authorization") accessToken: String
        ): Single<HashMap<String, String>>
    }
}
