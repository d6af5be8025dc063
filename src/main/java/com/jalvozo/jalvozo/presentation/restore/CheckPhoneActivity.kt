/*
 * Verifies a phone number by SMS with Firebase phone auth, then passes the resulting credential to
 * the app's auth manager. onCreate starts verification for the phone extra at once, and the resend
 * button starts it again. onCodeSent stores the verification id that the confirm button later
 * pairs with the typed code. onVerificationCompleted fills in the code and signs in without a tap.
 * The three start helpers are the entry points: plain restore, confirm-for-result and sign-up.
 */
package com.jalvozo.jalvozo.presentation.restore

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.chaos.view.PinView
import com.google.android.material.button.MaterialButton
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.data.auth.AuthResult
import com.jalvozo.jalvozo.presentation.main.MainActivity
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar
import com.jalvozo.jalvozo.utils.HudHelper
import com.jalvozo.jalvozo.utils.Logger
import java.util.concurrent.TimeUnit

/**
 * Verifies a phone by SMS code, then either signs the new account up (sign-up mode), returns a
 * token to the caller (confirm mode) or opens the new-password screen.
 */
class CheckPhoneActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before confirmPhone runs, because the options builder needs it.
     */
    private lateinit var auth: FirebaseAuth
    /**
     * Stays null until onCodeSent runs, and the confirm button refuses to build a credential while
     * it is null.
     */
    var storedVerificationId: String? = null
    var resendToken: PhoneAuthProvider.ForceResendingToken? = null

    companion object {
        private const val EXTRA_PHONE = "phone"
        /**
         * A boolean extra set only by startForConfirm and read through forConfirm.
         */
        private const val ONLY_CONFIRM = "confirm"
        /**
         * Name and password of the account to sign up; a name switches signIn to sign-up mode.
         */
        private const val EXTRA_NAME = "name"
        private const val EXTRA_PASSWORD = "password"
        /**
         * The result extra under which confirm mode returns the auth token to the caller's
         * onActivityResult.
         */
        const val EXTRA_TOKEN = "token"
        /**
         * The default request code for startForConfirm, which the caller matches in
         * onActivityResult.
         */
        const val REQUEST_CODE_CHECK = 5125

        /**
         * With a null context the safe call does nothing and returns null.
         */
        fun start(context: Context?, phone: String) = context?.startActivity(
            Intent(context, CheckPhoneActivity::class.java)
                .putExtra(EXTRA_PHONE, phone)
        )

        fun startForConfirm(activity: Activity?, phone: String, requestCode: Int = REQUEST_CODE_CHECK) = activity?.startActivityForResult(
            Intent(activity, CheckPhoneActivity::class.java)
                .putExtra(EXTRA_PHONE, phone)
                .putExtra(ONLY_CONFIRM, true),
            requestCode
        )

        fun startForSignUp(activity: Activity?, phone: String, name: String, password: String) = activity?.startActivity(
            Intent(activity, CheckPhoneActivity::class.java)
                .putExtra(EXTRA_PHONE, phone)
                .putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_PASSWORD, password)
        )
    }

    /**
     * Read from the current intent on each access. It is false when the extra is missing, which
     * covers both restore and sign-up mode.
     */
    private val forConfirm get() = intent.getBooleanExtra(ONLY_CONFIRM, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_phone)

        auth = Firebase.auth

        // May be null. In that case no SMS is sent and the resend button does nothing, so
        // confirming can only show the input hint.
        val phone = intent.getStringExtra(EXTRA_PHONE)

        findViewById<MainToolbar>(R.id.toolbar).bind(
            leftAction = MainToolbar.ActionInfo(
                iconRes = R.drawable.ic_close,
                onClick = { finish() }
            )
        )

        findViewById<TextView>(R.id.confirmPhoneHint).text =
            resources.getString(R.string.confirm_phone_hint, phone)

        findViewById<Button>(R.id.confirmPhone).setOnClickListener {
            val code = findViewById<PinView>(R.id.confirmPhoneCodeInput).text.toString()
            Log.d("CODE", "${storedVerificationId != null} STORED VERIFICATION")

            val id = storedVerificationId

            // A blank code, or no verification id yet because onCodeSent has not run, shows a hint
            // instead of calling signIn.
            if (code.isBlank() || id == null) {
                HudHelper.showMessage(R.string.confirm_phone_input_hint)
                return@setOnClickListener
            }

            val credential = PhoneAuthProvider.getCredential(id, code)
            signIn(credential)
        }

        // Verification starts on every onCreate, so a recreated activity requests a new code and
        // loses the earlier verification id.
        phone?.let {
            Log.d("restorePhone", phone + " PHONE")
            confirmPhone(it)
        }
        findViewById<MaterialButton>(R.id.confirmResend).setOnClickListener {
            // Each resend starts a fresh verification whose onCodeSent overwrites the stored id,
            // so a typed code is paired with the newest id.
            phone?.let { confirmPhone(it) }
        }
    }


    /**
     * The mode is chosen on each call from the name extra. In sign-up mode a missing password
     * extra is sent as an empty string.
     */
    fun signIn(credential: PhoneAuthCredential) {
        val signUpName = intent.getStringExtra(EXTRA_NAME)
        // The sign-up result may arrive on a background thread.
        val callback = { result: AuthResult -> runOnUiThread {
                when (result) {
                    is AuthResult.AuthSuccess -> {
                        // Sign-up mode opens the main screen as new; confirm mode hands the token
                        // back through setResult and closes; restore mode keeps this screen open
                        // behind the next one.
                        if (signUpName != null) {
                            MainActivity.startAsNew(this)
                        } else if (forConfirm) {
                            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_TOKEN, result.token))
                            finish()
                        } else {
                            // A null token is passed on as an empty string.
                            RestoreNewPasswordActivity.start(this, result.token ?: "")
                        }
                    }
                    AuthResult.LoginCollision -> HudHelper.showMessage("Ошибка регистрации, указанная почта или номер телефона уже заняты")
                    is AuthResult.AuthError -> result.message?.let {
                        HudHelper.showMessage(
                            it
                        )
                    }
                    AuthResult.InvalidCode -> HudHelper.showMessage(getString(R.string.confirm_code_invalid))
                    else -> {
                    }
                }
            }
        }
        if (signUpName != null) {
            App.authManager.signUpWithPhone(credential, signUpName, intent.getStringExtra(EXTRA_PASSWORD) ?: "", callback)
        } else {
            App.authManager.recoveryWithPhoneAuthCredential(credential, callback)
        }
    }

    /**
     * Firebase calls these for each verifyPhoneNumber request, and the same object serves the
     * first send and every resend.
     */
    private val callbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        // Firebase can complete verification without typing, for example by reading the incoming
        // SMS. Only a credential with a non-null smsCode is shown in the PinView and signed in;
        // otherwise nothing happens here.
        override fun onVerificationCompleted(credential: PhoneAuthCredential) {
            runOnUiThread {
                val code = credential.smsCode

                if (code != null) {
                    findViewById<PinView>(R.id.confirmPhoneCodeInput).setText(code)
                    // The 100 ms delay lets the filled-in code appear before signIn starts. The
                    // safe call skips it if the view is not found.
                    findViewById<PinView>(R.id.confirmPhoneCodeInput)?.postDelayed({
                        signIn(credential)
                    }, 100)
                }
            }
        }

        override fun onVerificationFailed(e: FirebaseException) {
            Logger.e(e)
            // Every failure is logged. Invalid-credential errors show nothing, too-many-requests
            // errors get their own message, and all other errors share a generic one.
            when (e) {
                is FirebaseAuthInvalidCredentialsException -> {
                }
                is FirebaseTooManyRequestsException -> {
                    HudHelper.showMessage("Слишком много запросов,\nпопробуйте позже")
                }
                else -> {
                    HudHelper.showMessage("Ошибка отправки,\nпопробуйте еще раз")
                }
            }
        }

        override fun onCodeSent(
            verificationId: String,
            token: PhoneAuthProvider.ForceResendingToken
        ) {
            HudHelper.showMessage(R.string.confirm_sms_send)
            storedVerificationId = verificationId
            resendToken = token
        }
    }

    private fun confirmPhone(phone: String) {
        // The 60-second timeout bounds how long Firebase waits to read the SMS by itself.
        // setActivity binds the request to this activity, and setCallbacks routes every result to
        // callbacks.
        val options = PhoneAuthOptions.newBuilder(auth)
            .setPhoneNumber(phone)
            .setTimeout(60L, TimeUnit.SECONDS)
            .setActivity(this)
            .setCallbacks(callbacks)
            .build()
        PhoneAuthProvider.verifyPhoneNumber(options)
    }
}
