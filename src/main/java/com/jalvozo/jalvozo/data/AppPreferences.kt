/*
 * Persists login tokens, the cached user, picked location and category, filter flags, onboarding
 * state and per-key upvote times in the app's SharedPreferences, with each property reading and
 * writing its own key. The setters of pickedLocation and pickedCategory also push the new value
 * into a BehaviorSubject, so subscribers such as AppSessionCache get the latest value when they
 * subscribe and every later change. Writes use apply(), which updates the in-memory values at once
 * and saves to disk in the background.
 */
package com.jalvozo.jalvozo.data

import android.annotation.SuppressLint
import android.content.SharedPreferences

import androidx.core.content.edit

import com.google.gson.Gson
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.model.User

import io.reactivex.subjects.BehaviorSubject

object AppPreferences {
    /**
     * The getter resolves App.sharedPreferences on every access, so nothing is read while this
     * object is being initialised.
     */
    private val sharedPreferences: SharedPreferences get() = App.sharedPreferences
    val locationUpdateSubject = BehaviorSubject.create<Int>()
    val categoryUpdateSubject = BehaviorSubject.create<Int>()
    val categoryIsBusinessSubject = BehaviorSubject.create<Int>()

    var timeForUpvote: Long? = 0L

    var accessToken: String
        get() = sharedPreferences.getString("access_token", "") ?: ""
        set(value) = sharedPreferences.edit().putString("access_token", value).apply()

    //categories
    var selectedCategories: String
        get() = sharedPreferences.getString("selected", "") ?: "1045,2754"
        set(value) = sharedPreferences.edit().putString("selected", value).apply()

    //fcm_token
    var fcmToken: String
        get() = sharedPreferences.getString("fcm_token", "") ?: ""
        set(value) = sharedPreferences.edit().putString("fcm_token", value).apply()

    var refreshToken: String
        get() = sharedPreferences.getString("refresh_token", "") ?: ""
        set(value) = sharedPreferences.edit().putString("refresh_token", value).apply()

    //location
    var pickedLocation: Int
        get() = sharedPreferences.getInt("picked_location", 2)
        set(value) {
            sharedPreferences.edit().putInt("picked_location", value).apply()
            // Emitted after the write, so a subscriber that reads pickedLocation back already sees
            // the new value; setting the same value again still emits.
            locationUpdateSubject.onNext(value)
        }

    // Онбординг
    var isOnboardingShown: Boolean
        get() = sharedPreferences.getBoolean("onboarding_shown", false)
        set(value) {
            sharedPreferences.edit()
                .putBoolean("onboarding_shown", value)
                .apply()
        }

    // category
    var pickedCategory: Int
        get() = sharedPreferences.getInt("picked_category", -1)
        set(value) {
            sharedPreferences.edit {
                putInt("picked_category", value)
            }
            categoryUpdateSubject.onNext(value)
        }

    // Фильтрация бизнес аккаунтов
    var filterSettingsBusiness: Boolean
        get() = sharedPreferences.getBoolean("filter_settings_business", false)
        set(value) = sharedPreferences.edit()
            .putBoolean("filter_settings_business", value)
            .apply()

    var filterBusiness: Boolean
        get() = sharedPreferences.getBoolean("filter_is_business", false)
        set(value) = sharedPreferences.edit().putBoolean("filter_is_business", value).apply()

    var email: String?
        get() = sharedPreferences.getString("email", null)
        set(value) = sharedPreferences.edit().putString("email", value).apply()

    var user: User?
        get() {
            // A missing key reads as an empty string, and JSON that Gson cannot parse makes the
            // getter return null instead of throwing.
            val json = sharedPreferences.getString("user", "") ?: ""
            return try {
                Gson().fromJson(json, User::class.java)
            } catch (e: Exception) {
                null
            }
        }
        set(value) = sharedPreferences.edit().putString("user", Gson().toJson(value)).apply()

    @SuppressLint("CheckResult")
    fun clear() {
        // Only the session keys are removed; location, category, filters and language stay stored.
        sharedPreferences.edit()
            .remove("user")
            .remove("access_token")
            .remove("refresh_token")
            .apply()
        // Re-emits the stored location, which is unchanged (for example 2 if none was ever
        // picked), so location subscribers resync after logout.
        locationUpdateSubject.onNext(pickedLocation)
    }

    /**
     * The caller supplies the key, so each key keeps its own timestamp; an absent key returns 12.
     */
    fun getTimeForUpvote(key: String): Long =
        sharedPreferences.getLong(key, 12)

    fun setTimeForUpvote(key: String, value: Long) {
        sharedPreferences.edit().putLong(key, value).apply()
    }
}
