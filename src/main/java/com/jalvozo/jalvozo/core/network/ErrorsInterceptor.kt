package com.jalvozo.jalvozo.core.network

import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.data.auth.AuthManager
import com.jalvozo.jalvozo.utils.Logger
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * ErrorsInterceptor contains watchdog functions attached to OkHttpClient
 * in order to catch authentication errors.
 *
 * @property authManager performs logout or refresh token operation.
 */
class ErrorsInterceptor(val authManager: AuthManager) : Interceptor {
    /**
     * Its lock is shared by every interceptor instance, so only one refresh is attempted at a time
     * across clients.
     */
    companion object

    private fun tryRefreshAccess(): Boolean {
        return try {
            // Blocks the OkHttp thread until the refresh finishes; any failure counts as not
            // refreshed.
            val newAccessToken = authManager.refreshAccessToken().blockingGet()
            AppPreferences.accessToken = newAccessToken
            true
        } catch (e: Exception) {
            // catch all exceptions
            false
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        try {
            // A 401 triggers one refresh and then a single retry of the request with the new
            // token. Requests that meet a 401 together take turns here; one that finds the token
            // already refreshed by another only retries with it.
            if (shouldLogout(response) && authManager.isSignedIn()) synchronized(ErrorsInterceptor) {
                val sentToken = request.header("Authorization")
                val isSuccess = sentToken != null && sentToken != "Bearer ${AppPreferences.accessToken}" ||
                    tryRefreshAccess()
                if (!isSuccess) {
                    logout()
                    return response
                } else {
                    val newRequest = request.newBuilder()
                        .header("Authorization", "Bearer ${AppPreferences.accessToken}")
                        .build()
                    // OkHttp makes no new request while the 401 response is open. If this retry
                    // throws, the closed 401 response is returned.
                    response.close()
                    response = chain.proceed(newRequest)
                }
            }
        } catch (e: Exception) {
            Logger.e(e)
        }
        return response
    }

    /**
     * shouldLogout checks response code params.
     */
    private fun shouldLogout(response: Response): Boolean {
        // Only a 401 counts; other failure codes pass through unchanged.
        if (response.isSuccessful) {
            return false
        } else {
            when (response.code) {
                401 -> {
                    return true
                }
            }
        }
        return false
    }


    /**
     * Performs logout through authManager.
     */
    private fun logout() {
        authManager.logout(true)
    }


}
