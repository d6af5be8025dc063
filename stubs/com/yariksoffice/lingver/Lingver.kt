// Stands in for the Lingver library (com.yariksoffice.lingver.Lingver): working replacement. The chosen locale is
// kept in shared preferences and applied to the application's and each activity's configuration.
package com.yariksoffice.lingver

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import java.util.Locale

class Lingver private constructor(private val application: Application, defaultLocale: Locale) {

    private val preferences = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    var locale: Locale = preferences.getString(KEY_LANGUAGE, null)
        ?.let { Locale(it, preferences.getString(KEY_COUNTRY, "") ?: "") } ?: defaultLocale
        private set

    val language: String
        get() = locale.language

    fun setLocale(context: Context, locale: Locale) {
        this.locale = locale
        preferences.edit()
            .putString(KEY_LANGUAGE, locale.language)
            .putString(KEY_COUNTRY, locale.country)
            .apply()
        apply(context)
        if (context.applicationContext !== context) apply(context.applicationContext)
    }

    @Suppress("DEPRECATION")
    private fun apply(context: Context) {
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    private fun start() {
        apply(application)
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = apply(activity)
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        private const val PREFERENCES_NAME = "lingver_preferences"
        private const val KEY_LANGUAGE = "language"
        private const val KEY_COUNTRY = "country"

        private var instance: Lingver? = null

        @JvmStatic
        fun getInstance(): Lingver =
            instance ?: throw IllegalStateException("Lingver should be initialized first")

        @JvmStatic
        fun init(application: Application, defaultLocale: Locale = Locale.getDefault()): Lingver {
            check(instance == null) { "Already initialized" }
            return Lingver(application, defaultLocale).also {
                instance = it
                it.start()
            }
        }
    }
}
