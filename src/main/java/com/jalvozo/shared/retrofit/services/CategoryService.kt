/*
 * Retrofit declaration of the request for the category list, delivered as LiveData wrapping an
 * ApiResponse.
 */
package com.jalvozo.shared.retrofit.services

import androidx.lifecycle.LiveData
import com.jalvozo.shared.model.room.Category
import com.jalvozo.shared.retrofit.ApiResponse
import retrofit2.http.GET

interface CategoryService {
    @GET("category/v2/categories/non_structured/")
    fun fetchCategories(): LiveData<ApiResponse<List<Category>>>
}
