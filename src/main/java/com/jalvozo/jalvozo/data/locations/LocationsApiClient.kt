/*
 * Exposes three Retrofit location requests as RxJava Singles: the full tree, the plain tree and
 * one location by id. Each public method delegates unchanged to the private interface.
 */
package com.jalvozo.jalvozo.data.locations

import com.jalvozo.jalvozo.core.network.CoreApiClient
import com.jalvozo.jalvozo.model.SingleLocation
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

class LocationsApiClient : CoreApiClient() {
    private val client: LocationsNetworkClient =
            getRetrofitClient("http://api.shop.example", LocationsNetworkClient::class.java)

    fun getFullLocations() : Single<SingleLocation> {
        return client.fullLocations
    }

    fun getLocations() : Single<SingleLocation> {
        return client.locations
    }

    fun getLocation(id : Int) : Single<SingleLocation> {
        return client.getLocation(id)
    }

    private interface LocationsNetworkClient {
        @get:GET("/location/v1/locations/full/")
        val fullLocations : Single<SingleLocation>

        @get:GET("/location/v1/locations/")
        val locations: Single<SingleLocation>

        @GET("/location/v1/locations/{id}")
        fun getLocation(@Path("id")id: Int) : Single<SingleLocation>
    }
}
