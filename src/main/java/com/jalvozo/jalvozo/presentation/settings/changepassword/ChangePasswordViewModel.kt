/*
 * Sends a password change through profileManager and reports the outcome as one-shot events. On
 * success, successEvent fires and then the inherited finishEvent; on any error, validationEvent
 * fires.
 */
package com.jalvozo.jalvozo.presentation.settings.changepassword

import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.core.ui.CoreViewModel
import com.jalvozo.jalvozo.core.ui.SingleLiveEvent
import com.jalvozo.jalvozo.utils.rx.uiSubscribe

class ChangePasswordViewModel : CoreViewModel() {

    private val profileManager = App.profileManager


    // region Outputs

    val successEvent = SingleLiveEvent<Unit>()
    val validationEvent = SingleLiveEvent<Unit>()

    // endregion

    // region User Actions

    fun onConfirmChange(oldPassword: String, newPassword: String) {
        profileManager.editPassword(oldPassword, newPassword)
            .uiSubscribe(disposables, {
                successEvent.call()
                finishEvent.call()
            }, {
                validationEvent.call()
            })
    }

    // endregion

}
