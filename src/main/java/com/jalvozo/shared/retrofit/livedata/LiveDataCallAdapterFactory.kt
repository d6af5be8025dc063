/*
 * Lets Retrofit service methods declare LiveData<ApiResponse<X>> return types: Retrofit passes
 * each method's return type here, and the factory answers with a LiveDataCallAdapter built for X.
 */
package com.jalvozo.shared.retrofit.livedata

import androidx.lifecycle.LiveData
import com.jalvozo.shared.retrofit.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

class LiveDataCallAdapterFactory : CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): LiveDataCallAdapter<*>? {
        // Returning null tells Retrofit this factory cannot handle the type, so it tries the next
        // registered factory.
        if (getRawType(returnType) != LiveData::class.java) {
            return null
        }
        // For LiveData<ApiResponse<User>>, type is ApiResponse<User>, and bodyType below becomes
        // User.
        val type = getParameterUpperBound(0, returnType as ParameterizedType)
        val rawType = getRawType(type)
        require(rawType == ApiResponse::class.java) { "type must be a resource" }
        require(type is ParameterizedType) { "resource must be parameterized" }
        val bodyType = getParameterUpperBound(0, type)
        return LiveDataCallAdapter<Any>(bodyType)
    }
}
