/*
 * Loads the languages from the app's locale manager once, when the view model is created. On a
 * tap, it sets the chosen language by its key and fires the finish event.
 */
package com.jalvozo.jalvozo.presentation.settings.language

import androidx.lifecycle.MutableLiveData
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.core.ui.CoreViewModel
import com.jalvozo.jalvozo.model.Language

class LanguageViewModel : CoreViewModel() {

    private val localeManager = App.localeManager

    val languages = MutableLiveData<List<Language>>()

    init {
        languages.value = localeManager.getLanguages()
    }

    fun onLanguageClick(position: Int) {
        // Falls back to "ky" when no language key is available
        val key = languages.value?.get(position)?.key ?: "ky"
        localeManager.setLanguage(key)
        finishEvent.call()
    }
}
