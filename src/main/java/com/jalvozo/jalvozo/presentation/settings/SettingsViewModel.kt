/*
 * Holds the settings screen's state as LiveData outputs: country title, category title, selected
 * language and whether the user is signed in. The titles start from fixed defaults and are
 * refreshed from the ids stored in AppPreferences. A refresh happens when the locations subject
 * emits, when onResume is called or when the locale changes. Signing out clears the session and
 * the stored email, then fires a one-shot event to relaunch the main screen.
 */
package com.jalvozo.jalvozo.presentation.settings

import androidx.lifecycle.MutableLiveData
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.core.ui.CoreViewModel
import com.jalvozo.jalvozo.core.ui.SingleLiveEvent
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.data.LocaleManager
import com.jalvozo.jalvozo.data.auth.AuthManager
import com.jalvozo.jalvozo.data.category.CategoriesManager
import com.jalvozo.jalvozo.data.locations.LocationsManager
import com.jalvozo.jalvozo.model.Category
import com.jalvozo.jalvozo.model.Language
import com.jalvozo.jalvozo.utils.rx.uiObserve
import com.jalvozo.jalvozo.utils.rx.uiSubscribe
import io.reactivex.rxkotlin.addTo

class SettingsViewModel : CoreViewModel(true) {

    private val authManager = App.authManager
    private val localeManager = App.localeManager
    private val locationsManager = App.locationsManager
    private val categoriesManager = App.categoriesManager


    // region Outputs

    val currentCountry = MutableLiveData<String?>()
    val currentCategory = MutableLiveData<String?>()
    val currentLanguage = MutableLiveData<Language>()
    val isSigned = MutableLiveData<Boolean>()

    val launchMainAsNewTaskEvent = SingleLiveEvent<Unit>()

    // endregion

    init {
        currentCountry.value = "Кыргызстан" // Use default static value
        currentCategory.value = "Все"
        currentLanguage.value = localeManager.selectedLanguage
        isSigned.value = authManager.isSignedIn()

        // Every emission re-runs syncLocation, so the country title follows reloaded location
        // data.
        locationsManager.allLocationsSubject
            .uiSubscribe({ syncLocation() })
            .addTo(disposables)
    }

    // region Logic

    private fun syncLocation() {
        val pickedLocationId = AppPreferences.pickedLocation
        // An id of zero or below leaves the current title as it is. The empty error handler also
        // swallows lookup failures, so the previous title stays.
        if (pickedLocationId > 0) {
            locationsManager.getLocation(pickedLocationId)
                .uiObserve()
                .subscribe({
                    currentCountry.value = it.localizedTitle
                }, {})
                .addTo(disposables)
        }
    }

    private fun syncCategory() {
        val pickedCategoryId = AppPreferences.pickedCategory
        // A positive id is a real category, looked up asynchronously. Its title is shown, and the
        // business filter copies AppPreferences.filterBusiness.
        if (pickedCategoryId > 0) {
            categoriesManager.getCategory(pickedCategoryId)
                .uiObserve()
                .subscribe({
                    currentCategory.value = it.localizedTitle
                    AppPreferences.filterSettingsBusiness =
                        AppPreferences.filterBusiness
                }, {})
                .addTo(disposables)
        } else if (pickedCategoryId == 0) {
            currentCategory.value = Category.businessCategory.localizedTitle
            AppPreferences.filterSettingsBusiness = true
        } else {
            currentCategory.value = Category.rootCategory.localizedTitle
            AppPreferences.filterSettingsBusiness = false
        }
    }

    override fun onLocaleChanged() {
        currentLanguage.value = localeManager.selectedLanguage
        // Re-running both syncs re-reads localizedTitle, so titles appear in the newly selected
        // language.
        onResume() // Hack to sync location and category titles again
        super.onLocaleChanged()
    }

    // endregion

    // region User Actions


    fun onExitClick() {
        authManager.logout()
        // The email is cleared after logout, and only then does the relaunch event fire.
        AppPreferences.email = null
        launchMainAsNewTaskEvent.call()
    }

    fun onResume() {
        syncLocation()
        syncCategory()
    }

    // endregion

}
