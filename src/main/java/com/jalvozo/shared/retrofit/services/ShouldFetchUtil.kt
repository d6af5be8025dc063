/*
 * Throttles network calls per endpoint to one per hour. A call to saveCallResultTime stores the
 * current time under the endpoint's key, and shouldFetch compares the clock against it. A missing
 * entry reads as 0, so fetching is allowed.
 */
package com.jalvozo.shared.retrofit.services

import android.content.SharedPreferences
import androidx.core.content.edit
import java.util.concurrent.TimeUnit

class ShouldFetchUtil(private val shared: SharedPreferences) {
    fun shouldFetch(endpoint: Endpoint): Boolean {
        val time = shared.getLong(endpoint.getKey(), 0)
        if (time == 0L) {
            return true
        }
        val hour = TimeUnit.MINUTES.toMillis(60)
        // If the call was saved at t=1,000,000 ms, fetching stays off through t=4,600,000
        // inclusive.
        if (System.currentTimeMillis() <= time + hour) {
            return false
        }
        return true
    }

    fun saveCallResultTime(endpoint: Endpoint) {
        shared.edit {
            putLong(endpoint.getKey(), System.currentTimeMillis())
        }
    }
}
