/*
 * Runs sign-in by phone and password, by Google, or by Facebook, and turns the outcome into
 * LiveData events for the screen. Every path that reaches the server ends in userSubscribe, which
 * handles the Single<User>. The social paths first trade the provider token through an AuthManager
 * callback, then sign in with the token it returns. Before each request, loading is set to true,
 * and each success or error outcome shown sets it back to false.
 */
package com.jalvozo.jalvozo.presentation.signin

import androidx.lifecycle.MutableLiveData
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.network.ApiError
import com.jalvozo.jalvozo.core.ui.CoreViewModel
import com.jalvozo.jalvozo.core.ui.SingleLiveEvent
import com.jalvozo.jalvozo.data.auth.AuthManager
import com.jalvozo.jalvozo.data.auth.AuthResult
import com.jalvozo.jalvozo.model.FieldValidationResult
import com.jalvozo.jalvozo.model.User
import com.jalvozo.jalvozo.presentation.common.InputValidator
import com.jalvozo.jalvozo.utils.Logger
import com.jalvozo.jalvozo.utils.rx.uiObserve
import io.reactivex.Single
import java.util.Locale

class SignInViewModel(
    private val inputValidator: InputValidator = InputValidator()
) : CoreViewModel(true) {

    /**
     * Comes from the App-wide instance, while inputValidator can be passed in through the
     * constructor.
     */
    private val authManager: AuthManager = App.authManager
    val loading = MutableLiveData(false)
    val errorEvent = SingleLiveEvent<Int?>()
    val rawMessageEvent = SingleLiveEvent<String>()
    val launchMainAsNewTaskEvent = SingleLiveEvent<Unit>()
    val validationErrorEvent = SingleLiveEvent<List<FieldValidationResult>>()

    /**
     * The subscription is kept in the inherited disposables. On success the screen gets a message,
     * an optional locale change and then a launch event, in that order.
     */
    private fun userSubscribe(single: Single<User>) {
        disposables.add(
            single
                .uiObserve()
                .subscribe({
                    loading.value = false
                    messageEvent.value = R.string.sign_success
                    // The locale is set only when the user has a language; for example, "de"
                    // becomes Locale("de").
                    it.language?.let { language -> setLocaleEvent.value = Locale(language) }
                    launchMainAsNewTaskEvent.call()
                }, {
                    loading.value = false
                    Logger.e(it)
                    // Only the incorrect-credentials error is turned into a string resource. Other
                    // errors show their raw message, and an error with no message shows nothing
                    // beyond clearing loading.
                    if (ApiError.forBaseOperations(it) == ApiError.IncorrectCredentials) {
                        errorEvent.postValue(R.string.error_invalid_credentials)
                    } else {
                        it.message?.let { message -> rawMessageEvent.postValue(message) }
                    }
                })
        )
    }

    fun onGoogleSignInConfirm(idToken: String) {
        loading.value = true
        authManager.signViaGoogle(idToken) {
            if (it is AuthResult.AuthSuccess) {
                // A success result with a null token still goes on, with an empty string as the
                // token.
                userSubscribe(authManager.signInViaToken(it.token ?: ""))
            } else if (it is AuthResult.AuthError) {
                loading.value = false
                errorEvent.postValue(R.string.error_invalid_credentials)
            }
        }
    }

    fun onFacebookSignInConfirm(idToken: String) {
        loading.value = true
        authManager.signViaFacebook(idToken) {
            if (it is AuthResult.AuthSuccess) {
                userSubscribe(authManager.signInViaToken(it.token ?: ""))
            } else if (it is AuthResult.AuthError) {
                loading.value = false
                errorEvent.postValue(R.string.error_invalid_credentials)
            }
        }
    }

    fun onSignInConfirm(phone: String, password: String) {
        val validationResult = inputValidator.getValidationResult(phone, password)
        // Any validation failure sends the whole list of results and stops before loading or any
        // request starts.
        if (validationResult.isNotEmpty()) {
            validationErrorEvent.value = validationResult
            return
        }
        loading.value = true
        userSubscribe(authManager.signIn(phone, password))
    }
}
