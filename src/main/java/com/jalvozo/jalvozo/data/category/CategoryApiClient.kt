/*
 * Exposes three category GET endpoints as RxJava Singles. Each public method delegates to a
 * private Retrofit interface built through CoreApiClient.getRetrofitClient, with no caching or
 * mapping here.
 */
package com.jalvozo.jalvozo.data.category

import com.jalvozo.jalvozo.core.network.CoreApiClient
import com.jalvozo.jalvozo.model.Category
import com.jalvozo.jalvozo.model.CategoryParameter
import com.jalvozo.jalvozo.model.SingleCategory
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

class CategoryApiClient : CoreApiClient() {

    private val client = getRetrofitClient("https://api.shop.example", CategoryNetworkClient::class.java)

    private interface CategoryNetworkClient {
        @GET("/category/v1/categories/")
        fun getCategories() : Single<List<Category>>

        // The id fills the {id} path segment, so id 5 requests /category/v1/categories/5/ and the
        // same id shape is used for parameters.
        @GET("/category/v1/categories/{id}/")
        fun getCategory(@Path("id") id: Int) : Single<SingleCategory>

        @GET("/category/v1/categories/{id}/parameters/")
        fun getCategoryParameters(@Path("id") id: Int) : Single<List<CategoryParameter>>
    }

    fun getCategories(): Single<List<Category>> =
        client.getCategories()

    fun getCategory(id: Int): Single<SingleCategory> =
        client.getCategory(id)

    fun getCategoryParameters(id: Int): Single<List<CategoryParameter>> =
        client.getCategoryParameters(id)
}
