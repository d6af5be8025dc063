/*
 * Retrofit declaration of the request for the region list, returned as LiveData of ApiResponse.
 */
package com.jalvozo.shared.retrofit.services

import androidx.lifecycle.LiveData
import com.jalvozo.shared.model.room.Region
import com.jalvozo.shared.retrofit.ApiResponse
import retrofit2.http.GET

interface RegionService {
    @GET("location/v1/locations/non_structured")
    fun fetchRegions(): LiveData<ApiResponse<List<Region>>>
}
