/*
 * Builds a Retrofit client for the suggestions service and passes each query string through,
 * returning the RxJava Single unchanged.
 */
package com.jalvozo.jalvozo.data.elastic

import com.jalvozo.jalvozo.core.network.CoreApiClient
import com.jalvozo.jalvozo.model.ElasticModel
import java.util.ArrayList

class ElasticApiClient : CoreApiClient() {
    private val client: ElasticNetworkClient
    init {
        client = getRetrofitClient("http://api.shop.example", ElasticNetworkClient::class.java)
    }

    fun getElasticResult(str: String) : io.reactivex.Single<ArrayList<ElasticModel>> {
        return client.getElasticResult(str)
    }
}
