/*
 * Registers Koin definitions that build the HTTP stack: an OkHttp builder with 30-second timeouts,
 * a Moshi instance with enum adapters, and a Retrofit builder wired to Moshi and LiveData call
 * adapters. The Retrofit singleton joins both builders with the base URL. CategoryService and
 * RegionService are each created once from that Retrofit.
 */
package com.jalvozo.shared.di

import com.squareup.moshi.Moshi
import com.jalvozo.shared.retrofit.livedata.LiveDataCallAdapterFactory
import com.jalvozo.shared.retrofit.moshi.EnumAdapters
import com.jalvozo.shared.retrofit.services.CategoryService
import com.jalvozo.shared.retrofit.services.RegionService
import com.jalvozo.shared.retrofit.services.ShouldFetchUtil
import android.content.SharedPreferences
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

val networkModule = module {
    factory { createOkHttpClientBuilder() }
    factory { createMoshi() }
    factory { createRetrofitBuilder(get()) }
    // Because this is single, the factory builders it resolves are built only once, so every
    // service shares one client.
    single { createRetrofit(get(), get()) }
    single { ShouldFetchUtil(get<SharedPreferences>()) }

    single { createApiService<CategoryService>(get()) }
    single { createApiService<RegionService>(get()) }
}

private fun createOkHttpClientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
    .writeTimeout(30, TimeUnit.SECONDS)
    .callTimeout(30, TimeUnit.SECONDS)
    .connectTimeout(30, TimeUnit.SECONDS)
    .readTimeout(30, TimeUnit.SECONDS)

private fun createRetrofitBuilder(moshi: Moshi): Retrofit.Builder = Retrofit.Builder()
    .addConverterFactory(MoshiConverterFactory.create(moshi))
    .addCallAdapterFactory(LiveDataCallAdapterFactory())

private fun createMoshi(): Moshi = Moshi.Builder()
    .add(EnumAdapters())
    .build()

private fun createRetrofit(retrofitBuilder: Retrofit.Builder, okHttpClientBuilder: OkHttpClient.Builder): Retrofit = retrofitBuilder
    .client(okHttpClientBuilder.build())
    .baseUrl(backendUrl("https://api.marketplace.example/"))
    .build()

/**
 * With the system property jalvozo.backend set (e.g. "http://127.0.0.1:8080"), its scheme, host and
 * port take the place of the base URL's.
 */
private fun backendUrl(baseUrl: String): String {
    val backend = System.getProperty("jalvozo.backend") ?: return baseUrl
    return backend.trimEnd('/') + java.net.URI(baseUrl).rawPath
}

inline fun <reified T : Any> createApiService(retrofit: Retrofit): T =
    retrofit.create(T::class.java)
