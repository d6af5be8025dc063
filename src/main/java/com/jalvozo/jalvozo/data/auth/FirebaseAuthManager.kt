/*
 * Runs Firebase Authentication sign-in flows and reports each outcome through a callback instead
 * of a return value. The class holds no state of its own: auth and currentUser re-read the
 * FirebaseAuth singleton on every access, so all methods act on one shared session. The phone flow
 * reports an AuthResult holding an ID token. The email-link, Google and Facebook flows report only
 * a success flag. sendEmailConfirm has to run before signInViaLink so the user has a link to pass
 * in.
 */
package com.jalvozo.jalvozo.data.auth

import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.PhoneAuthCredential
import android.util.Log
import com.jalvozo.jalvozo.utils.Logger

class FirebaseAuthManager {

    val auth: FirebaseAuth
        get() = FirebaseAuth.getInstance()

    val currentUser: FirebaseUser?
        get() = auth.currentUser

    fun signInWithPhoneAuthCredential(
        credential: PhoneAuthCredential,
        onCompleted: (AuthResult) -> Unit
    ) {
        auth.signInWithCredential(credential)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val currentUser = currentUser
                    // Signing in does not return a token, so a second async call fetches the ID
                    // token. Passing false lets Firebase return its cached token unless that token
                    // has expired.
                    currentUser?.getIdToken(false)?.addOnCompleteListener {
                        if (it.isSuccessful) {
                            Log.d("TOKEN", "ID token received")
                            onCompleted(AuthResult.AuthSuccess(it.result?.token ?: ""))
                        } else {
                            onCompleted(AuthResult.AuthError(it.exception?.localizedMessage))
                        }
                    }

                } else {
                    task.exception?.cause?.let { Logger.e(it) }

                    // Invalid-credential failures map to InvalidCode. Every other failure becomes
                    // AuthError with its localized message, which may be null.
                    if (task.exception is FirebaseAuthInvalidCredentialsException) {
                        onCompleted(AuthResult.InvalidCode)
                    } else {
                        onCompleted(AuthResult.AuthError(task.exception?.localizedMessage))
                    }
                }
            }
    }

    fun sendEmailConfirm(email: String, onCompleted: (Boolean) -> Unit) {

        // handleCodeInApp must be true for email-link sign-in. The package settings let the link
        // open this app, installing it if missing, for versions from 1 up.
        val actionCodeSettings = ActionCodeSettings.newBuilder()
            .setHandleCodeInApp(true)
            .setUrl("http://marketplace.example/openapp?type=confirmEmail")
            .setAndroidPackageName(
                "com.jalvozo.jalvozo",
                true, "1" /* minimumVersion */
            )
            .build()

        auth.sendSignInLinkToEmail(email, actionCodeSettings)
            .addOnCompleteListener { task -> onCompleted.invoke(task.isSuccessful) }
    }

    fun signInViaLink(email: String, link: String, onCompleted: (Boolean) -> Unit) {
        // A string that is not a sign-in link fails at once, with no network call.
        if (auth.isSignInWithEmailLink(link)) {
            auth.signInWithEmailLink(email, link)
                .addOnCompleteListener { task ->
                    onCompleted(task.isSuccessful)

                    if (task.isSuccessful) {
                        Logger.d("Sign in via link success ${task.result}")
                    } else {
                        task.exception?.let { Logger.e(it) }
                    }
                }
        } else {
            onCompleted(false)
        }
    }

    fun signViaGoogle(idToken: String, onCompleted: (Boolean) -> Unit) {
        // Only the ID token is supplied, and the access token argument is null.
        val credential = GoogleAuthProvider.getCredential(idToken, null)

        auth.signInWithCredential(credential)
            .addOnCompleteListener { task ->
                onCompleted(task.isSuccessful)

                if (task.isSuccessful) {
                    Logger.d("Sign in via google success ${task.result}")
                } else {
                    task.exception?.let { Logger.e(it) }
                }
            }
    }

    fun signInViaFacebook(idToken: String, onCompleted: (Boolean) -> Unit) {
        // A Facebook credential is built from one access token, which this method receives as
        // idToken.
        val credential = FacebookAuthProvider.getCredential(idToken)

        auth.signInWithCredential(credential)
            .addOnCompleteListener { task ->
                onCompleted(task.isSuccessful)

                if (task.isSuccessful) {
                    Logger.d("Sign in via facebook success ${task.result}")
                } else {
                    task.exception?.let { Logger.e(it) }
                }
            }
    }

    /**
     * Ends the Firebase session on this device, after which currentUser reads null.
     */
    fun signOut() {
        auth.signOut()
    }
}
