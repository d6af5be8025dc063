/*
 * Loads the business profile into LiveData and sends edits through BusinessesManager, reporting
 * progress, success and errors as LiveData values and events. Creating the view model runs
 * syncProfile, so businessProfile fills without any call from the view. Each edit method builds a
 * fresh EditBusinessProfileFields that carries AppPreferences.fcmToken and stores it in
 * editFields. Each subscription goes into disposables, inherited from CoreViewModel.
 */
package com.jalvozo.jalvozo.presentation.editprofile.business

import androidx.lifecycle.MutableLiveData

import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreViewModel
import com.jalvozo.jalvozo.core.ui.SingleLiveEvent
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.data.auth.AuthManager
import com.jalvozo.jalvozo.data.business.BusinessesManager
import com.jalvozo.jalvozo.model.Business
import com.jalvozo.jalvozo.model.Contact
import com.jalvozo.jalvozo.model.EditBusinessProfileFields
import com.jalvozo.jalvozo.model.Schedule
import com.jalvozo.jalvozo.model.User
import com.jalvozo.jalvozo.utils.Logger
import com.jalvozo.jalvozo.utils.rx.uiObserve
import com.jalvozo.jalvozo.utils.rx.uiSubscribe

class EditBusinessProfileViewModel : CoreViewModel() {

    private val businessesManager: BusinessesManager = App.businessesManager
    private val authManager: AuthManager = App.authManager
    private var cachedUser: User? = null

    val loading = MutableLiveData<Boolean>()
    val businessProfile = MutableLiveData<Business>()
    val checkPhoneEvent = SingleLiveEvent<String>()
    val showEmailConfirmEvent = SingleLiveEvent<Unit>()
    val successEvent = SingleLiveEvent<Unit>()

    /**
     * Replaced by every edit call, so it holds only the most recent request.
     */
    private var editFields: EditBusinessProfileFields? = null

    init {
        syncProfile()
    }

    fun syncProfile() {
        loading.value = true
        // The loading flag is cleared when the stream emits or fails; a failure is logged.
        businessesManager.getBusinessProfile().uiSubscribe(disposables, {
            businessProfile.postValue(it)
            loading.value = false
        }, {
            loading.value = false
            Logger.e(it)
        })
    }

    /**
     * Full profile edit. On success it fires successEvent and then finishEvent and leaves loading
     * true while the screen closes. On failure it clears loading and shows error_input_error
     * through messageEvent.
     */
    fun onEditConfirm(name: String?, description: String?, banner: ByteArray?, contacts: ArrayList<Contact>?, schedule: ArrayList<Schedule>?) {
        editFields = EditBusinessProfileFields()
        editFields!!.name = name
        editFields!!.description = description
        editFields!!.banner = banner
        editFields!!.contacts = contacts
        editFields!!.schedule = schedule
        editFields!!.token = AppPreferences.fcmToken
        loading.value = true
        businessesManager.editBusinessProfile(editFields!!)
                .uiObserve()
                .subscribe({
                    successEvent.call()
                    finishEvent.call()
                }, {
                    loading.value = false
                    messageEvent.value = R.string.error_input_error
                })
                .let {
                    disposables.add(it)
                }
    }

    /**
     * Sends only contacts and schedule, so name, description and banner stay null in the request.
     * Unlike onEditConfirm, it never sets loading or fires finishEvent, so the screen stays open
     * after success. A failure only shows error_input_error.
     */
    fun onContactsEditConfirm(contacts: ArrayList<Contact>, schedule: ArrayList<Schedule>) {
        editFields = EditBusinessProfileFields()
        editFields!!.token = AppPreferences.fcmToken
        editFields!!.contacts = contacts
        editFields!!.schedule = schedule
        businessesManager.editBusinessContacts(editFields!!)
                .uiObserve()
                .subscribe({
                    successEvent.call()
                }, {
                    messageEvent.value = R.string.error_input_error
                })
                .let {
                    disposables.add(it)
                }
    }
}
