/*
 * Robolectric tests for sign-in, sign-up, password restore, password change and logout that drive
 * the real screens by typing into fields and clicking. Accounts used as fixtures are created
 * directly through AuthApiClient. SMS codes are read back from log lines tagged
 * "PhoneAuthProvider". Each test opens screens through open(), which records their controllers. It
 * then waits with waitUntil for toasts, started activities or finishing screens, and finally
 * checks AppPreferences and the auth manager. After each test, closeScreens destroys every opened
 * screen and resets the Facebook token and Google account, so the next test starts from the
 * cancelled social sign-in path.
 */
package com.jalvozo.jalvozo

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.material.textfield.TextInputLayout
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.data.auth.AuthApiClient
import com.jalvozo.jalvozo.presentation.main.MainActivity
import com.jalvozo.jalvozo.presentation.restore.CheckPhoneActivity
import com.jalvozo.jalvozo.presentation.restore.RestoreActivity
import com.jalvozo.jalvozo.presentation.restore.RestoreNewPasswordActivity
import com.jalvozo.jalvozo.presentation.settings.changepassword.ChangePasswordActivity
import com.jalvozo.jalvozo.presentation.signin.SignInActivity
import com.jalvozo.jalvozo.presentation.signup.SignUpFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** Sign in, sign up with phone confirmation, restore password, change password. */
@RunWith(RobolectricTestRunner::class)
class AccountsTest : AppTest() {

    /**
     * Holds every controller created by open(), so that closeScreens can take each one through
     * pause, stop and destroy.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    /** Destroys the screens so their Facebook callbacks leave the LoginManager stand-in (a singleton). */
    @After
    fun closeScreens() {
        // Screens are destroyed newest first, so a screen is closed before the one that started
        // it. runCatching keeps one failing controller from skipping the rest or hiding the test's
        // own failure.
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        // Both social sign-ins are reset to having no token and no account, which is the state in
        // which the Google and Facebook tests expect the first click to cancel.
        LoginManager.setTestAccessToken(null)
        GoogleSignIn.setTestAccount(null)
    }

    @Test
    fun signInWithPhoneAndPasswordStoresTokensAndOpensMain() {
        // newAccount returns the full number with its +996 prefix, but the phone field takes only
        // the nine digits after it, which is why removePrefix is applied.
        val phone = newAccount("secret1")
        val activity = open(SignInActivity::class.java)
        activity.text(R.id.signInPhone, phone.removePrefix("+996"))
        activity.text(R.id.signInPassword, "secret1")
        // the toast comes in the app's language before the profile's ("ky") is applied
        val success = string(R.string.sign_success)
        activity.click(R.id.signInConfirm)

        waitForMain(activity)
        // showedToast looks at every toast shown during the test, not just the latest one, so
        // later toasts cannot hide the success message.
        assertTrue(ShadowToast.showedToast(success))
        assertEquals(phone, AppPreferences.user?.phone)
        assertTrue(AppPreferences.accessToken.isNotEmpty() && AppPreferences.refreshToken.isNotEmpty())
        assertTrue(App.authManager.isSignedIn())
    }

    @Test
    fun signInWrongPasswordShowsErrorAndStoresNothing() {
        val phone = newAccount("secret1")
        val activity = open(SignInActivity::class.java)
        activity.text(R.id.signInPhone, phone.removePrefix("+996"))
        activity.text(R.id.signInPassword, "wrong-password")
        activity.click(R.id.signInConfirm)

        // waitUntil polls until the error toast appears. The user staying null shows that the
        // failed attempt stored nothing.
        waitUntil { ShadowToast.getTextOfLatestToast() == string(R.string.error_invalid_credentials) }
        assertNull(AppPreferences.user)
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }

    @Test
    fun signInChecksInputBeforeAnyRequest() {
        val activity = open(SignInActivity::class.java)
        // too short a phone: the field is marked, nothing is sent
        activity.text(R.id.signInPhone, "5550")
        activity.text(R.id.signInPassword, "secret1")
        activity.click(R.id.signInConfirm)
        // This is checked right after the click without waiting, so the error marking happens
        // before any request. createdFromResId names the drawable resource the background was
        // created from.
        assertEquals(R.drawable.bg_main_stroke_error,
            shadowOf(activity.findViewById<View>(R.id.signInPhone).background).createdFromResId)

        // a number with a letter fails the phone check, a short password the length check
        activity.text(R.id.signInPhone, "55500000a")
        activity.text(R.id.signInPassword, "12")
        activity.click(R.id.signInConfirm)
        waitUntil { true }
        assertEquals(string(R.string.error_invalid_phone),
            activity.findViewById<TextInputLayout>(R.id.signInPhoneContainer).error?.toString())
        assertEquals(string(R.string.error_short_password),
            activity.findViewById<TextInputLayout>(R.id.signInPasswordContainer).error?.toString())

        // a well-formed number passes the phone check
        activity.findViewById<TextInputLayout>(R.id.signInPhoneContainer).error = null
        // The error is cleared first so that the null check below shows the well-formed number was
        // accepted. The password is still "12" from before, so the length check still stops the
        // request.
        activity.text(R.id.signInPhone, "555000001")
        activity.click(R.id.signInConfirm)
        waitUntil { true }
        assertNull(activity.findViewById<TextInputLayout>(R.id.signInPhoneContainer).error)

        // Neither attempt started a screen or stored a user.
        assertNull(shadowOf(activity).peekNextStartedActivity())
        assertNull(AppPreferences.user)
    }

    @Test
    fun signInWithGoogleGoesThroughSocialLogin() {
        val activity = open(SignInActivity::class.java)
        // without an account the stand-in cancels: an error, nobody signed in
        activity.click(R.id.signInGoogle)
        // nextStartedActivityForResult takes the Google sign-in request off the queue.
        // receiveResult hands it back to the activity as if it had finished with RESULT_CANCELED.
        val cancelled = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(cancelled, Activity.RESULT_CANCELED, Intent())
        waitUntil { ShadowToast.getTextOfLatestToast() == string(R.string.error_invalid_credentials) }
        assertNull(AppPreferences.user)

        // The id suffix from unique() differs on every call, so runs do not share one social
        // identity.
        GoogleSignIn.setTestAccount(GoogleSignInAccount("user@example.com", "google-${unique()}"))
        activity.click(R.id.signInGoogle)
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        // An empty result Intent is enough: the email asserted below comes from the account set
        // with setTestAccount.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent())

        waitForMain(activity)
        assertEquals("user@example.com", AppPreferences.email)
        assertTrue(AppPreferences.user != null && AppPreferences.accessToken.isNotEmpty())
    }

    @Test
    fun signInWithFacebookGoesThroughSocialLogin() {
        val activity = open(SignInActivity::class.java)
        // cancelled by the stand-in: nothing happens
        activity.click(R.id.signInFacebook)
        waitUntil { true }
        assertNull(AppPreferences.user)

        // With a token set, the click signs in without any activity result, unlike the Google
        // flow.
        LoginManager.setTestAccessToken("facebook-${unique()}")
        activity.click(R.id.signInFacebook)

        waitForMain(activity)
        assertTrue(AppPreferences.user != null && AppPreferences.accessToken.isNotEmpty())
    }

    @Test
    fun logoutClearsUserAndTokens() {
        val phone = newAccount("pass123")
        // the sign-in's profile updates settle first, so that no answer lands after the logout
        signIn(phone, "pass123")
        assertTrue(App.authManager.isSignedIn())

        // Logout is called on the manager directly rather than through a screen.
        App.authManager.logout()
        assertFalse(App.authManager.isSignedIn())
        assertNull(AppPreferences.user)
        // Logout resets the tokens to empty strings rather than null.
        assertEquals("", AppPreferences.accessToken)
        assertEquals("", AppPreferences.refreshToken)
    }

    @Test
    fun signUpConfirmsPhoneBySmsCodeAndCreatesAccount() {
        val activity = open(SignInActivity::class.java)
        activity.click(R.id.signUpButton)
        // The sign-up button swaps SignUpFragment into the same activity, and the test waits until
        // it is resumed so that its fields exist before typing.
        waitUntil { activity.supportFragmentManager.fragments.any { it is SignUpFragment && it.isResumed } }
        val digits = newDigits()
        activity.text(R.id.signUpName, "New User")
        activity.text(R.id.signUpPhone, digits)
        activity.text(R.id.password, "secret9")
        activity.click(R.id.signUpConfirm)

        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The cast fails the test with a ClassCastException if a different screen was started.
        val check = followStarted(activity) as CheckPhoneActivity
        // The code is looked up with the full +996 number, the form that the log lines carry.
        check.text(R.id.confirmPhoneCodeInput, smsCode("+996$digits"))
        check.click(R.id.confirmPhone)

        waitForMain(check)
        assertEquals("New User", AppPreferences.user?.name)
        assertEquals("+996$digits", AppPreferences.user?.phone)
        // the account exists on the backend with the chosen password
        assertEquals("New User", signIn("+996$digits", "secret9").name)
    }

    @Test
    fun signUpRejectsTakenPhoneAndWrongSmsCode() {
        val taken = newAccount("secret1")
        val activity = open(SignInActivity::class.java)
        activity.click(R.id.signUpButton)
        waitUntil { activity.supportFragmentManager.fragments.any { it is SignUpFragment && it.isResumed } }
        activity.text(R.id.signUpName, "Someone")
        activity.text(R.id.signUpPhone, taken.removePrefix("+996"))
        activity.text(R.id.password, "secret9")
        activity.click(R.id.signUpConfirm)
        // A phone number that is already registered produces the collision toast and starts no
        // screen.
        waitUntil { ShadowToast.getTextOfLatestToast() == string(R.string.sign_login_collision) }
        assertNull(shadowOf(activity).peekNextStartedActivity())

        // Only the phone is changed; the name and password typed earlier stay in their fields.
        val digits = newDigits()
        activity.text(R.id.signUpPhone, digits)
        activity.click(R.id.signUpConfirm)
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val check = followStarted(activity) as CheckPhoneActivity
        val code = smsCode("+996$digits")
        check.click(R.id.confirmPhone)
        // This is checked right after the click, so the empty-code check runs before any request
        // is made.
        assertEquals(string(R.string.confirm_phone_input_hint), ShadowToast.getTextOfLatestToast())
        // The typed code always differs from the real one: "111111" if the real code is "000000",
        // and "000000" otherwise.
        check.text(R.id.confirmPhoneCodeInput, if (code == "000000") "111111" else "000000")
        check.click(R.id.confirmPhone)
        waitUntil { ShadowToast.getTextOfLatestToast() == string(R.string.confirm_code_invalid) }
        assertNull(shadowOf(check).peekNextStartedActivity())
        assertNull(AppPreferences.user)
    }

    @Test
    fun restorePasswordByPhoneCodeSignsIn() {
        val phone = newAccount("oldpass")
        val activity = open(RestoreActivity::class.java)
        activity.text(R.id.restorePhone, phone.removePrefix("+996"))
        activity.click(R.id.restoreSend)

        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val check = followStarted(activity) as CheckPhoneActivity
        check.text(R.id.confirmPhoneCodeInput, smsCode(phone))
        check.click(R.id.confirmPhone)

        // A correct code leads on to RestoreNewPasswordActivity rather than to the main screen.
        waitUntil { shadowOf(check).peekNextStartedActivity() != null }
        val newPassword = followStarted(check) as RestoreNewPasswordActivity
        newPassword.text(R.id.password, "newpass")
        newPassword.click(R.id.restoreConfirm)

        waitForMain(newPassword)
        assertEquals(phone, AppPreferences.user?.phone)
        assertTrue(AppPreferences.accessToken.isNotEmpty())
        // Signing in with the new password shows that the password changed on the server, not just
        // on the device.
        assertEquals(phone, signIn(phone, "newpass").phone)
    }

    @Test
    fun restoreOfUnknownPhoneShowsNotFound() {
        val activity = open(RestoreActivity::class.java)
        activity.text(R.id.restorePhone, newDigits())
        activity.click(R.id.restoreSend)

        waitUntil { ShadowToast.getTextOfLatestToast() == string(R.string.sign_login_not_found) }
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }

    @Test
    fun changePasswordOnBackend() {
        val phone = newAccount("first1")
        signIn(phone, "first1")
        val activity = open(ChangePasswordActivity::class.java)
        activity.text(R.id.editPasswordOld, "first1")
        activity.text(R.id.editPasswordNew, "second2")
        activity.text(R.id.editPasswordNewConfirm, "second2")
        activity.click(R.id.editPasswordConfirm)

        // A successful change finishes the screen, so the test waits for isFinishing instead of a
        // started activity.
        waitUntil { activity.isFinishing }
        assertEquals(string(R.string.change_password_success), ShadowToast.getTextOfLatestToast())
        assertEquals(phone, signIn(phone, "second2").phone)
    }

    @Test
    fun changePasswordChecksInputAndOldPassword() {
        val phone = newAccount("first1")
        signIn(phone, "first1")
        val activity = open(ChangePasswordActivity::class.java)
        // confirmation differs: marked, nothing sent
        activity.text(R.id.editPasswordOld, "first1")
        activity.text(R.id.editPasswordNew, "second2")
        activity.text(R.id.editPasswordNewConfirm, "second3")
        activity.click(R.id.editPasswordConfirm)
        // A confirmation that does not match is marked at once, before any request.
        assertEquals(R.drawable.bg_input_underline_error,
            shadowOf(activity.findViewById<View>(R.id.editPasswordNewConfirm).background).createdFromResId)
        // The button stays enabled after a failed local check, so the user can try again.
        assertTrue(activity.findViewById<View>(R.id.editPasswordConfirm).isEnabled)

        // wrong old password: the error, the screen stays, the password is unchanged
        activity.text(R.id.editPasswordOld, "not-mine")
        activity.text(R.id.editPasswordNewConfirm, "second2")
        activity.click(R.id.editPasswordConfirm)
        waitUntil { ShadowToast.getTextOfLatestToast() == string(R.string.change_password_old_error) }
        assertFalse(activity.isFinishing)
        assertTrue(activity.findViewById<View>(R.id.editPasswordConfirm).isEnabled)
        // The old password still signs in, so the rejected change did not reach the account.
        assertEquals(phone, signIn(phone, "first1").phone)
    }

    // region helpers

    private fun <T : Activity> open(type: Class<T>): T =
        Robolectric.buildActivity(type, appIntent(type)).setup().also { controllers.add(it) }.get()

    /**
     * setText fires the field's text watchers, as typing would.
     */
    private fun Activity.text(id: Int, value: String) {
        findViewById<EditText>(id).setText(value)
    }

    /**
     * performClick runs the view's click listener on the test thread.
     */
    private fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
    }

    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun waitForMain(activity: Activity) {
        waitUntil { shadowOf(activity).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        // Both NEW_TASK and CLEAR_TASK have to be set. With only NEW_TASK, the masked value lacks
        // CLEAR_TASK and the assertion fails.
        val flags = shadowOf(activity).peekNextStartedActivity().flags
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    /** The code of the last SMS the Firebase phone-auth stand-in "sent" to [phone]. */
    private fun smsCode(phone: String): String {
        // The variable is assigned inside the polled lambda, so its last value survives the wait.
        var code: String? = null
        waitUntil {
            // The colon after the number keeps a longer number that starts with the same digits
            // from matching. lastOrNull picks the newest message, and takeLast(6) keeps its final
            // six characters, for example "123456" from a message ending ": 123456".
            code = ShadowLog.getLogsForTag("PhoneAuthProvider").lastOrNull { it.msg.startsWith("SMS to $phone:") }
                ?.msg?.takeLast(6)
            code != null
        }
        return code!!
    }

    /**
     * nanoTime written in base 36 gives a short string that differs between calls.
     */
    private fun unique() = System.nanoTime().toString(36)

    /** Nine digits after the 996 prefix that no account has yet. */
    private fun newDigits() = "70" + (1000000..9999999).random()

    /** A new account on the backend replacement (its sign-up with a phone-auth token of the stand-in). */
    private fun newAccount(password: String): String {
        // newDigits gives "70" plus a number from 1000000 to 9999999, always nine digits, so the
        // full phone is +996 followed by nine digits.
        val phone = "+996" + newDigits()
        // blockingGet waits for the sign-up and rethrows its error, so a failed setup fails the
        // test before any screen opens.
        AuthApiClient().signUp("firebase:phone:$phone", "Test", password, "ru").blockingGet()
        return phone
    }

    // endregion
}
