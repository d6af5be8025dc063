/*
 * Declares the Retrofit GET for product suggestions, sending the text as the query parameter and
 * decoding an ElasticModel list.
 */
package com.jalvozo.jalvozo.data.elastic

import com.jalvozo.jalvozo.model.ElasticModel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import java.util.ArrayList

internal interface ElasticNetworkClient {
    @GET("/product/v2/suggestions")
    fun getElasticResult(@Query("query") query: String) : Single<ArrayList<ElasticModel>>
}
