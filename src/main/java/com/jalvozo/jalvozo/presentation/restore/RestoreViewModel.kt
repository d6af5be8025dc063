/*
 * Checks whether a phone number belongs to an existing account before password recovery, using
 * App.authManager.isLoginAvailable. For an existing account the phone is sent on openSmsCode;
 * otherwise messageEvent gets the not-found string.
 */
package com.jalvozo.jalvozo.presentation.restore

import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreViewModel
import com.jalvozo.jalvozo.core.ui.SingleLiveEvent
import com.jalvozo.jalvozo.utils.FormatUtils
import com.jalvozo.jalvozo.utils.rx.uiSubscribe

class RestoreViewModel : CoreViewModel() {

    private val authManager = App.authManager

    val openSmsCode = SingleLiveEvent<String>()
    val smsSentDialogEvent = SingleLiveEvent<Unit>()


    fun onRestoreClick(phone: String) {
        // A number that fails isValidPhone returns with no request and no event, so the screen
        // gets no feedback.
        if (FormatUtils.isValidPhone(phone)) {
            // A free login means no account for this phone; an error means the account exists
            authManager.isLoginAvailable(phone)
                .uiSubscribe(
                    disposables,
                    onSuccess = {
                        messageEvent.postValue(R.string.sign_login_not_found)
                    },
                    onError = {
                        if (FormatUtils.isValidPhone(phone)) openSmsCode.value = phone
                    }
                )
        }
    }
}
