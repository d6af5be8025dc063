/*
 * Tracks the UI language, which is stored under "language" and limited to Russian and Kyrgyz, and
 * keeps it in step with the user profile. Changes made through setLanguage or foreSetLanguage are
 * saved locally, announced on localeUpdateSubject and sent through ProfileManager.editProfile.
 * Profile updates feed the stored user's language back into setLanguage.
 */
package com.jalvozo.jalvozo.data

import android.app.Application

import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.data.profile.ProfileManager
import com.jalvozo.jalvozo.model.EditProfileFields
import com.jalvozo.jalvozo.model.Language
import com.jalvozo.jalvozo.utils.Logger
import com.jalvozo.jalvozo.utils.rx.ioSubscribe
import com.yariksoffice.lingver.Lingver

import io.reactivex.subjects.PublishSubject

import java.util.Locale

import kotlin.Unit

class LocaleManager(application: Application, private val profileManager: ProfileManager) {
    private val supportedLanguages = listOf(
        "ru" to R.string.locale_ru,
        "ky" to R.string.locale_kg
    )

    /**
     * Defaults to "ky" when nothing has been stored.
     */
    private var selectedLocale: String
        get() = App.sharedPreferences.getString("language", "ky") ?: "ky"
        set(value) = App.sharedPreferences.edit().putString("language", value).apply()

    fun isRu(): Boolean {
           return selectedLocale == "ru"
    }

    val localeUpdateSubject = PublishSubject.create<Unit>()

    init {
        profileManager.profileUpdateSubject.subscribe {
            checkLanguage()
        }
        // An IllegalStateException from Lingver.init is printed and swallowed, so construction
        // continues.
        try {
            Lingver.init(application, Locale.getDefault())
        } catch (ise: IllegalStateException) {
            ise.printStackTrace()
        }

    }

    private fun checkLanguage() {
        AppPreferences.user?.language?.let { setLanguage(it) }
    }

    val selectedLanguage: Language get() {
        // A stored code that is not in the list falls back to the first entry, "ru".
        val lang = supportedLanguages.firstOrNull { it.first == selectedLocale }
            ?: supportedLanguages.first()
        return Language(
            lang.first, lang.second,
            isSelected = true
        )
    }

    fun getLanguages(): List<Language> = supportedLanguages.map {
        Language(
            it.first,
            it.second,
            it.first == selectedLocale
        )
    }

    fun setLanguage(key: String) {
        // The guard makes repeat calls with the current key, such as those from checkLanguage, do
        // nothing: no emit and no profile edit.
        if (selectedLocale != key) {
            selectedLocale = key
            localeUpdateSubject.onNext(Unit)
            profileManager.editProfile(
                EditProfileFields(language = key)
            ).ioSubscribe(onSuccess = {}, onError = {
                Logger.e(it)
            })
        }
    }

    /**
     * Works like setLanguage without the equality check, so it always emits and sends the edit;
     * errors from editProfile are only logged.
     */
    fun foreSetLanguage(lang: String) {
        selectedLocale = lang
        localeUpdateSubject.onNext(Unit)
        profileManager.editProfile(
            EditProfileFields(language = lang)
        ).ioSubscribe(onSuccess = {}, onError = {
            Logger.e(it)
        })
    }
}
