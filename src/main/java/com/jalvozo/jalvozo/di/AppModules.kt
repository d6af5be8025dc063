package com.jalvozo.jalvozo.di

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.data.auth.AuthApiClient
import com.jalvozo.jalvozo.data.auth.FirebaseAuthManager
import com.jalvozo.jalvozo.data.profile.ProfileApiClient
import com.jalvozo.jalvozo.data.profile.local.ProfileLocalStorage
import org.koin.dsl.module

val appModules = module {

    // The context comes from Koin's Android context, so the module needs androidContext set at
    // startup.
    single { createSharedPref(get()) }
    single { AuthApiClient() }
    single { FirebaseAuthManager() }
    // Every single is created once on first request and shared by all injection points.
    // The managers are the App's own instances, so Koin users and App users share one state.
    single { App.authManager }
    single { ProfileApiClient() }
    single { App.database.profileDao() }
    single { ProfileLocalStorage(get()) }
    // Each get() is resolved by its parameter type, so each type may be bound only once here.
    single { App.profileManager }

    single { App.localeManager }
}

private fun createSharedPref(context: Context): SharedPreferences =
    PreferenceManager.getDefaultSharedPreferences(context)
