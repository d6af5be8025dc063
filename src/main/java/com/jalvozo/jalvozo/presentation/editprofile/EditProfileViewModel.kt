/*
 * Loads the user's profile on creation and turns an edit-form submission into a profile update.
 * onEditConfirm collects only the changed values into editFields. A new valid phone is first
 * checked with isLoginAvailable and handed to the view through checkPhoneEvent, and the view's
 * later onPhoneConfirmed call resumes the save. Other submissions go straight to editProfile, with
 * loading, messageEvent, successEvent and finishEvent reporting the outcome.
 */
package com.jalvozo.jalvozo.presentation.editprofile

import androidx.lifecycle.MutableLiveData

import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreViewModel
import com.jalvozo.jalvozo.core.ui.SingleLiveEvent
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.data.auth.AuthManager
import com.jalvozo.jalvozo.data.profile.ProfileManager
import com.jalvozo.jalvozo.model.EditProfileFields
import com.jalvozo.jalvozo.model.User
import com.jalvozo.jalvozo.utils.FormatUtils
import com.jalvozo.jalvozo.utils.HudHelper
import com.jalvozo.jalvozo.utils.Logger
import com.jalvozo.jalvozo.utils.rx.uiObserve
import com.jalvozo.jalvozo.utils.rx.uiSubscribe

import io.reactivex.functions.Consumer

class EditProfileViewModel : CoreViewModel() {
    private val profileManager: ProfileManager = App.profileManager
    private val authManager: AuthManager = App.authManager
    val user = MutableLiveData<User>()
    /**
     * Last profile from getProfile; the submitted name and phone are compared with it, and while
     * it is still null every value counts as changed.
     */
    private var cachedUser: User? = null
    private var editFields: EditProfileFields? = null
    val loading = MutableLiveData<Boolean>()
    val checkPhoneEvent = SingleLiveEvent<String>()
    val successEvent = SingleLiveEvent<Unit>()

    init {
        syncProfile()
    }

    private fun syncProfile() {
        disposables.add(profileManager.getProfile()
                .uiSubscribe({
                    cachedUser = it
                    user.value = it
                }, {
                    HudHelper.showMessage(it.localizedMessage)
                    Logger.e(it)
                })
        )
    }

    /**
     * Sends the fields from the last onEditConfirm after overwriting their phone with phoneToken,
     * so a null argument replaces any phone set there; it does nothing if onEditConfirm never ran.
     * On success the screen finishes and loading stays true, while on failure loading is reset and
     * an input error is shown.
     */
    private fun editProfile(phoneToken: String?) {
        val editProfileFields = editFields
        when (editProfileFields) {
            null -> return
            else -> {
                editProfileFields.phone = phoneToken

                val editFields = editFields
                if (editFields != null) {
                    loading.value = true
                    disposables.add(profileManager
                            .editProfile(editFields)
                            .uiObserve()
                            .subscribe(Consumer {
                                successEvent.call()
                                finishEvent.call()
                            }, Consumer<Throwable> {
                                loading.value = false
                                messageEvent.setValue(R.string.error_input_error)
                            })
                    )
                }
            }
        }
    }

    fun onPhoneConfirmed(token: String?) {
        editProfile(token)
    }

    fun onEditConfirm(name: String, phone: String, avatar: ByteArray?) {
        // Rebuilt on each submission, so values from an earlier attempt are not carried over.
        editFields = EditProfileFields()
        val editFields =editFields
        if (editFields != null) {
            editFields.photo = avatar
        }
        val editProfileFields =editFields
        if (editProfileFields != null) {
            editProfileFields.token = AppPreferences.fcmToken
        }
        if (cachedUser?.name != name) {
            val editProfileFields =editFields
            if (editProfileFields != null) {
                editProfileFields.name = name
            }
        }
        // A bare country code is treated like an empty phone
        if (phone.isNotEmpty() && phone != "+996" && phone.trim().length < 13) {
            messageEvent.setValue(R.string.error_invalid_phone)
            return
        } else run {
            var smsCheckEnabled: Boolean = false
            // An empty phone is stored as empty here and leaves smsCheckEnabled false, so it is
            // saved without the login check.
            if (cachedUser?.phone != phone && (FormatUtils.isValidPhone(phone) || phone.isEmpty())) {
                val editProfileFields =editFields
                if (editProfileFields != null) {
                    editProfileFields.phone = phone
                }
                smsCheckEnabled = FormatUtils.isValidPhone(phone)
            }
            // The save pauses here and continues only when the view calls onPhoneConfirmed.
            if (smsCheckEnabled) {
                loading.value = true
                authManager.isLoginAvailable(phone)
                        .uiSubscribe(disposables, {
                            checkPhoneEvent.setValue(phone)
                            loading.value = false
                        }, {
                            // Any error from isLoginAvailable shows the collision message.
                            messageEvent.setValue(R.string.sign_login_collision)
                            loading.value = false
                        })
            } else
                editProfile(if (cachedUser?.phone != editFields?.phone) {
                            editFields?.phone
                        } else null)
        }
    }
}
