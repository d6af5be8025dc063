package com.jalvozo.jalvozo.core.network

import com.google.gson.GsonBuilder
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.data.AppPreferences
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit instances are cached per base URL in a plain HashMap, so concurrent first use may build
 * an instance twice.
 */
@Suppress("UNCHECKED_CAST")
abstract class CoreApiClient {
    /**
     *  bool flag for indicates were have User session.
     */
    protected fun getTokenExist(): Boolean = AppPreferences.accessToken.isNotBlank()

    protected fun getAuthToken(): String = AppPreferences.accessToken.asBearer()

    protected fun String.asBearer() = "Bearer ${this}"

    companion object {
        val retrofitInstances = HashMap<String, Retrofit>()
    }

    /**
     * With the system property jalvozo.backend set (e.g. "http://127.0.0.1:8080"), its scheme, host
     * and port take the place of the base URL's, so every client talks to that server.
     */
    private fun backendUrl(baseUrl: String): String {
        val backend = System.getProperty("jalvozo.backend") ?: return baseUrl
        return backend.trimEnd('/') + java.net.URI(baseUrl).rawPath
    }

    @Suppress("MemberVisibilityCanBePrivate")
    private fun buildRetrofit(baseUrl: String, withAuthHandle: Boolean = true): Retrofit {
        // Logs request lines and response status only, and hides the Authorization header value.
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
            redactHeader("Authorization")
        }
        val builder = OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
        // The auth handler is added as an application interceptor, so after a 401 it may call
        // proceed() again to retry with the refreshed token.
        if (withAuthHandle) builder.addInterceptor(ErrorsInterceptor(App.authManager))
        val client = builder
            .writeTimeout(30, TimeUnit.SECONDS)
            .callTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
        // Lenient parsing accepts JSON that strict Gson would reject.
        val gson = GsonBuilder().apply {
            setLenient()
        }.create()
        return Retrofit.Builder().baseUrl(backendUrl(baseUrl))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client).build()
    }

    fun <T> getSimpleClient(baseUrl: String, client: Class<T>): T {
        // The "simple-" prefix keeps clients without auth handling apart from authenticated ones
        // that share a base URL.
        val id = "simple-$baseUrl"
        val retrofitInstance = retrofitInstances[id] ?: buildRetrofit(baseUrl, false)
        if (!retrofitInstances.containsKey(id)) {
            retrofitInstances[id] = retrofitInstance
        }
        return retrofitInstance.create(client)
    }

    /**
     *  used for for creating Retrofit Call's from Retrofit Interface classes.
     *  Retrofit Instances depends from baseUrl param
     */
    fun <T> getRetrofitClient(baseUrl: String, client: Class<T>): T {
        // Keyed by the bare base URL; these instances always include the auth interceptor.
        val retrofitInstance = retrofitInstances[baseUrl] ?: buildRetrofit(baseUrl)
        if (!retrofitInstances.containsKey(baseUrl)) {
            retrofitInstances[baseUrl] = retrofitInstance
        }
        return retrofitInstance.create(client)
    }
}
