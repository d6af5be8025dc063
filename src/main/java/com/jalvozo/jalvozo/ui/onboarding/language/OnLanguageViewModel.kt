package com.jalvozo.jalvozo.ui.onboarding.language

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalvozo.shared.model.enums.Lang
import com.jalvozo.jalvozo.data.LocaleManager
import com.yariksoffice.lingver.Lingver
import java.util.Locale

class OnLanguageViewModel(
    private val context: Context,
    private val localeManager: LocaleManager
) : ViewModel() {

    private val _selectedLanguage = MutableLiveData<Lang>()
    val selectedLanguage: LiveData<Lang> = _selectedLanguage

    init {
        matchLanguages()
        // This runs after matchLanguages, so the initial selection reflects the reconciled
        // LocaleManager value and defaults to KG unless it reports Russian.
        _selectedLanguage.value = if (localeManager.isRu()) Lang.RU else Lang.KG
    }

    /** Выбрать язык; возвращает true, если язык изменился */
    fun onSelectLanguage(lang: Lang): Boolean {
        // Selecting the current language changes nothing and returns false, so the caller skips
        // recreating the activity.
        return if (_selectedLanguage.value != lang) {
            // LocaleManager and Lingver are both updated so they stay in agreement, which is what
            // matchLanguages relies on.
            localeManager.setLanguage(lang.value)
            Lingver.getInstance().setLocale(context, Locale(lang.value))
            _selectedLanguage.value = lang
            true
        } else false
    }

    /**
     * Приведение выбранном языка в LocaleManager и Lingver
     * Когда пользователь до конца не прошлл процесс выбора языка в OnLanguageFragment
     * Если так произошло что Lingver в ru а LocaleManager в kg
     * То LocaleManager меняется на ru
     */
    private fun matchLanguages() {
        // Only a Russian Lingver locale is reconciled; any other value leaves LocaleManager
        // unchanged.
        when (Lingver.getInstance().language) {
            "ru" -> {
                if (!localeManager.isRu()) {
                    localeManager.setLanguage("ru")
                }
            }
        }
    }
}
