/*
 * Coordinates sign-in between a backend API client and a Firebase auth wrapper, and stores the
 * resulting user, tokens, language and location in AppPreferences. Firebase sign-ins (anonymous,
 * phone, Google, Facebook) yield ID tokens. Phone sign-up passes that token to the backend, while
 * password, token and recovery logins call the backend directly. Each successful backend login
 * runs refreshUserData and then pushes true to signInStateSubject. Logout clears local data,
 * pushes false and signs in anonymously again.
 */
package com.jalvozo.jalvozo.data.auth

import android.util.Log
import com.google.firebase.auth.PhoneAuthCredential
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.data.auth.model.LoginResponse
import com.jalvozo.jalvozo.model.User
import com.jalvozo.jalvozo.utils.Logger
import com.jalvozo.jalvozo.utils.rx.ioSubscribe
import com.jalvozo.jalvozo.utils.rx.uiSubscribe
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class AuthManager(
    private val apiClient: AuthApiClient,
    private val firebaseAuthManager: FirebaseAuthManager
) {

    val forceLogoutSubject: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Replays the latest state to new subscribers; init seeds it from the stored user.
     */
    val signInStateSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    private var name = ""
    private var password = ""

    private val language: String
        get() = App.localeManager.selectedLanguage.key

    init {
        signInStateSubject.onNext(isSignedIn())
        // Runs after the initial emission, so subscribers see the stored state first and then see
        // it again once anonymous sign-in completes.
        anonymouslySign()
    }

    fun isSignedIn() = AppPreferences.user != null

    private fun anonymouslySign(){
        firebaseAuthManager.auth.signInAnonymously()
            .addOnCompleteListener {
                // Re-emits whether a user is stored, so a successful anonymous Firebase sign-in
                // alone never reports signed in.
                signInStateSubject.onNext(isSignedIn())
            }
    }

    /**
     * A null response clears the stored user and sets both tokens to empty strings, but language
     * and location are only overwritten when the user carries them.
     */
    private fun refreshUserData(loginResponse: LoginResponse?) {
        AppPreferences.user = loginResponse?.user
        AppPreferences.accessToken = loginResponse?.access ?: ""
        AppPreferences.refreshToken = loginResponse?.refresh ?: ""
        loginResponse?.user?.language?.let {
            App.localeManager.setLanguage(it)
        }
        loginResponse?.user?.location?.let {
            AppPreferences.pickedLocation = it
        }
    }


    private fun onUserSignedUp(name: String, password: String, onCompleted: (AuthResult) -> Unit) {
        // If there is no current Firebase user, neither listener is attached and onCompleted is
        // not called.
        firebaseAuthManager.currentUser?.getIdToken(false)?.addOnSuccessListener {
            val token = it.token ?: ""
            // A null token reaches the backend as an empty string.
            apiClient.signUp(token, name, password, language).ioSubscribe(
                onSuccess = { response ->
                    refreshUserData(response)
                    Log.d("TOKEN", "SUCCESS")
                    onCompleted.invoke(AuthResult.AuthSuccess(token))
                    signInStateSubject.onNext(true)
                },
                onError = { error ->
                    Logger.e(error)
                    Log.d("TOKEN", error.message + error.localizedMessage)
                    firebaseAuthManager.signOut()
                    onCompleted.invoke(AuthResult.AuthError(error.message))
                }
            )
        }?.addOnFailureListener {
            Logger.e(it)
            Log.d("TOKEN", it.message + it.localizedMessage)
            onCompleted.invoke(AuthResult.AuthError(it.message))
        }
    }

    /**
     * doOnSuccess runs before map, so preferences and sign-in state are updated before the
     * subscriber receives the user.
     */
    fun signInViaToken(token: String): Single<User> =
        apiClient.signInViaToken(token, language).doOnSuccess { response ->
            refreshUserData(response)
            signInStateSubject.onNext(true)
        }.map { it.user }

    fun signIn(phone: String, password: String): Single<User> =
        apiClient.signIn(phone, password, language).doOnSuccess { response ->
            refreshUserData(response)
            signInStateSubject.onNext(true)
        }.map { it.user }


    fun signViaGoogle(idToken: String, onCompleted: (AuthResult) -> Unit) {
        firebaseAuthManager.signViaGoogle(idToken) { success ->
            if (success) {
                // Passing true forces a fresh ID token; this path only returns the token and
                // leaves AppPreferences and sign-in state untouched.
                firebaseAuthManager.currentUser?.getIdToken(true)?.addOnCompleteListener {
                    if (it.isSuccessful) {
                        val token = it.result?.token ?: ""
                        onCompleted.invoke(AuthResult.AuthSuccess(token))
                    } else {
                        onCompleted.invoke(AuthResult.AuthError(it.exception?.localizedMessage))
                    }
                }
            } else {
                // Reached when Firebase reports failure, with a fixed message because no exception
                // is passed back.
                onCompleted.invoke(AuthResult.AuthError("Sign in error"))
            }
        }
    }

    fun signViaFacebook(idToken: String, onCompleted: (AuthResult) -> Unit) {
        firebaseAuthManager.signInViaFacebook(idToken) { success ->
            if (success) {
                // Same flow as the Google path, with the Facebook credential in its place.
                firebaseAuthManager.currentUser?.getIdToken(true)?.addOnCompleteListener {
                    if (it.isSuccessful) {
                        val token = it.result?.token ?: ""
                        onCompleted.invoke(AuthResult.AuthSuccess(token))
                    } else {
                        onCompleted.invoke(AuthResult.AuthError(it.exception?.localizedMessage))
                    }
                }
            } else {
                onCompleted.invoke(AuthResult.AuthError("Sign in error"))
            }
        }
    }

    fun signUpWithPhone(
        credential: PhoneAuthCredential,
        name: String,
        password: String,
        onCompleted: (AuthResult) -> Unit
    ) {
        // Only an AuthSuccess continues to the backend sign-up; any other result is forwarded
        // unchanged.
        firebaseAuthManager.signInWithPhoneAuthCredential(credential) { result ->
            if (result is AuthResult.AuthSuccess) {
                onUserSignedUp(name, password) {
                    onCompleted.invoke(it)
                }
            } else {
                onCompleted.invoke(result)
            }
        }
    }

    fun recoveryWithPhoneAuthCredential(credential: PhoneAuthCredential, onCompleted: (AuthResult) -> Unit) {
        // Only authenticates with Firebase; the password change itself happens later in
        // restorePassword.
        firebaseAuthManager.signInWithPhoneAuthCredential(credential) { onCompleted.invoke(it) }
    }

    fun isLoginAvailable(login: String): Single<Unit> = apiClient.isAvailable(login)

    fun restorePassword(token: String, newPassword: String, onCompleted: (AuthResult) -> Unit) {
        // On success the callback receives AuthSuccess without a token, after the user data and
        // sign-in state are refreshed.
        apiClient.recovery(token, newPassword)
            .uiSubscribe(onSuccess = { response ->

                refreshUserData(response)
                signInStateSubject.onNext(true)

                onCompleted.invoke(AuthResult.AuthSuccess())
            }, onError = { error ->
                Logger.e(error)
                onCompleted.invoke(AuthResult.AuthError(error.localizedMessage))
            })
    }

    /**
     * Sends the stored refresh token, which is empty after logout, and does not store the returned
     * access token.
     */
    fun refreshAccessToken(): Single<String> =
        apiClient.refreshAccessToken(AppPreferences.refreshToken)

    fun logout(isForce: Boolean = false) {
        // Tables are cleared on the io scheduler while the remaining logout steps continue without
        // waiting.
        Single.fromCallable { App.database.clearAllTables() }
            .ioSubscribe(onSuccess = { })

        App.profileManager.resetToken()
        firebaseAuthManager.signOut()
        AppPreferences.clear()
        signInStateSubject.onNext(false)
        // Restores an anonymous Firebase session after the signed-in one was ended.
        anonymouslySign()
        // Only forced logouts notify forceLogoutSubject; both kinds emit false on
        // signInStateSubject.
        if (isForce) {
            forceLogoutSubject.onNext(Unit)
        }
    }
}
