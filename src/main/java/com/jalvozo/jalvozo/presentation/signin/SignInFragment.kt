/*
 * Runs a phone-and-password sign-in screen that also offers Google and Facebook sign-in, passing
 * credentials or tokens to SignInViewModel and reacting to its events. onCreate registers the
 * Facebook callback, onViewCreated wires the views and input listeners, and onActivityCreated gets
 * the view model and subscribes to its LiveData events for navigation, messages, locale, loading
 * state and per-field validation errors. External sign-in results come back through
 * onActivityResult, which hands them to the Facebook CallbackManager or to the Google account task
 * before a token reaches the view model. Field backgrounds switch between normal and error strokes
 * both while typing and on confirm.
 */
package com.jalvozo.jalvozo.presentation.signin

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreFragment
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.model.FieldValidationResult
import com.jalvozo.jalvozo.model.FieldValidationResult.EMPTY_PHONE
import com.jalvozo.jalvozo.model.FieldValidationResult.INCORRECT_PHONE
import com.jalvozo.jalvozo.model.FieldValidationResult.PASSWORD_LENGTH
import com.jalvozo.jalvozo.presentation.common.LoadingDialog
import com.jalvozo.jalvozo.presentation.main.MainActivity
import com.jalvozo.jalvozo.presentation.restore.RestoreActivity
import com.jalvozo.jalvozo.utils.HudHelper
import com.jalvozo.jalvozo.utils.IntentHelper
import com.jalvozo.jalvozo.utils.ktx.getMaskedText
import com.jalvozo.jalvozo.utils.showError
import com.yariksoffice.lingver.Lingver
import kotlinx.android.synthetic.main.fragment_sign_in.*
import java.util.Locale

class SignInFragment : CoreFragment(R.layout.fragment_sign_in) {

    /**
     * Assigned in onActivityCreated, so the click handlers and fbCallback that call into it depend
     * on running after that point.
     */
    private lateinit var viewModel: SignInViewModel
    /**
     * Kept so that a later false loading value can dismiss the same dialog that a true value
     * opened.
     */
    private var loadingDialog: DialogFragment? = null
    /**
     * Created in onCreate and unregistered in onDestroy; onActivityResult forwards every result to
     * it so Facebook login results reach fbCallback.
     */
    private var callbackManager: CallbackManager? = null

    companion object {

        /**
         * Request code passed to startActivityForResult and matched in onActivityResult to pick
         * out the Google sign-in result.
         */
        private const val RC_GOOGLE_SIGN_IN = 4412

        fun newInstance() = SignInFragment()
    }

    private val fbCallback = object : FacebookCallback<LoginResult> {
        override fun onSuccess(result: LoginResult?) {
            // Any missing link in result, accessToken or token falls through to the error message,
            // so the view model only ever gets a non-null token.
            result?.accessToken?.token?.let {
                viewModel.onFacebookSignInConfirm(it)
            } ?: HudHelper.showMessage("Facebook SignIn error!")
        }

        // A cancelled Facebook login is ignored on purpose, with no message.
        override fun onCancel() {
        }

        override fun onError(error: FacebookException?) {
            HudHelper.showMessage(error?.localizedMessage)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFacebook()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the view model lives as long as the fragment does, and the
        // observers below use viewLifecycleOwner so they stop when the view is destroyed.
        viewModel = ViewModelProvider(this).get(SignInViewModel::class.java)
        viewModel.restartEvent.observe(viewLifecycleOwner, Observer<Unit> {
            activity?.recreate()
        })
        viewModel.finishEvent.observe(viewLifecycleOwner, Observer<Unit> {
            activity?.finish()
        })
        viewModel.errorEvent.observe(viewLifecycleOwner, Observer<Int?> {
            it?.let { HudHelper.showMessage(it) }
        })
        viewModel.messageEvent.observe(viewLifecycleOwner, Observer<Int> {
            HudHelper.showMessage(it)
        })
        viewModel.loading.observe(viewLifecycleOwner, Observer<Boolean> {
            if (it) {
                // Not cancelable, so the user cannot close the dialog while the view model is
                // still working; only a false loading value dismisses it.
                loadingDialog = LoadingDialog.show(childFragmentManager).apply {
                    isCancelable = false
                }
            } else loadingDialog?.dismiss()
        })
        viewModel.launchMainAsNewTaskEvent.observe(viewLifecycleOwner, Observer<Unit> {
            MainActivity.startAsNew(activity)
        })
        viewModel.setLocaleEvent.observe(viewLifecycleOwner, Observer<Locale> {
            activity?.let { activity ->
                Lingver.getInstance().setLocale(activity, it)
            }
        })

        viewModel.rawMessageEvent.observe(viewLifecycleOwner, Observer<String> {
            HudHelper.showMessage(it)
        })

        viewModel.validationErrorEvent.observe(viewLifecycleOwner, Observer<List<FieldValidationResult>>
        {
            // Each result is routed to its own container, so several errors in one list can mark
            // the phone and password fields at once.
            it.forEach { result ->
                when (result) {
                    EMPTY_PHONE -> {
                        signInPhoneContainer.showError(result.messageRes)
                    }
                    INCORRECT_PHONE -> {
                        signInPhoneContainer.showError(result.messageRes)
                    }
                    PASSWORD_LENGTH -> {
                        signInPasswordContainer.showError(result.messageRes)
                    }
                }
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerCallback in initFacebook so LoginManager no longer holds fbCallback
        // after the fragment is gone.
        callbackManager?.let { LoginManager.getInstance().unregisterCallback(it) }
    }

    private fun initView() {
        val text1 = getString(R.string.questions_part_1)
        val text2 = getString(R.string.questions_part_2)
        val text = "$text1\n$text2"
        // The span runs from text1.length to text1.length + text2.length + 1, which equals
        // text.length because of the newline; for example, with text1 of 5 characters and text2 of
        // 7, text has 13 and characters 5 to 13 are coloured, covering the newline and all of
        // text2.
        val spannable = SpannableString(text)
        // Highlight the second part of the question text
        spannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorPrimary
                )
            ),
            text1.length, (text1 + text2 + '1').length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Listeners are attached before the text is set, so later edits immediately update the
        // field backgrounds.
        setInputListener()
        signInQuestion.setText(spannable, TextView.BufferType.SPANNABLE)
        signInQuestion.setOnClickListener {
            IntentHelper.openWhatsApp(requireContext(), "996555000111")
        }
        signInGoogle.setOnClickListener {
            signInViaGoogle()
        }
        signInFacebook.setOnClickListener {
            signInViaFacebook()
        }
        // The cast assumes the host activity is a SignInActivity; any other host throws a
        // ClassCastException on click.
        signInGoToRegistration.setOnClickListener {
            (activity as SignInActivity).signUp()
        }
        signInConfirm.setOnClickListener {
            // The "+" is added here, so the length check below counts it: the trimmed phone must
            // reach 13 characters, meaning at least 12 from the masked text.
            val phone = "+" + signInPhone.getMaskedText()
            val password = signInPassword.text.toString()

            Log.d("SignInFragment", "initView: $phone")

            // Checks are ordered: a short phone marks only the phone field and stops, so an empty
            // password is not flagged on that same tap, and onSignInConfirm runs only when both
            // checks pass.
            when {
                phone.trim().length < 13 -> {
                    signInPhone.setBackgroundResource(R.drawable.bg_main_stroke_error)
                }
                password.isEmpty() -> {
                    signInPassword.setBackgroundResource(R.drawable.bg_main_stroke_error)
                }
                else -> {
                    viewModel.onSignInConfirm(phone, password)
                }
            }
        }
        signInForgot.setOnClickListener {
            RestoreActivity.start(activity)
        }
    }

    private fun setInputListener() {
        signInPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Masked text equal to the bare "996" prefix means no digits have been entered,
                // so the field is marked as an error.
                if (signInPhone.getMaskedText().trim() == "996")
                    signInPhone.setBackgroundResource(R.drawable.bg_main_stroke_error)
                else
                    signInPhone.setBackgroundResource(R.drawable.bg_main_stroke)
            }

        })

        signInPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Mirrors the confirm check: any non-empty password clears the error stroke, and there
            // is no length rule here.
            override fun afterTextChanged(s: Editable?) {
                when {
                    s.toString().isEmpty() -> {
                        signInPassword.setBackgroundResource(R.drawable.bg_main_stroke_error)
                    }
                    else -> {
                        signInPassword.setBackgroundResource(R.drawable.bg_main_stroke)
                    }
                }
            }

        })
    }

    private fun initFacebook() {
        // Runs in onCreate so the callback is in place before any Facebook login can start from
        // the view.
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager, fbCallback)
    }

    private fun signInViaGoogle() {
        // The ID token is requested with the web client id so that onActivityResult can pass
        // account.idToken to the view model; a null token is skipped without a message.
        val googleSignInOptions = GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        val googleSignInClient: GoogleSignInClient =
            GoogleSignIn.getClient(requireActivity(), googleSignInOptions)
        val signInIntent = googleSignInClient.signInIntent
        startActivityForResult(signInIntent, RC_GOOGLE_SIGN_IN)
    }

    @Suppress("DEPRECATION")
    private fun signInViaFacebook() {
        // Logging out first clears any earlier Facebook session, so every tap starts a fresh login
        // that ends in fbCallback.
        LoginManager.getInstance().logOut()
        LoginManager.getInstance()
            .logInWithReadPermissions(this, listOf("email", "public_profile", "user_friends"))
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarded before the Google check for every request code, leaving CallbackManager to
        // handle only results that belong to Facebook.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                task.addOnCompleteListener {
                    if (it.isSuccessful) {
                        val account = task.result!!
                        // The account's email is stored in AppPreferences before the token is
                        // sent, whether or not an ID token is present.
                        AppPreferences.email = task.result.email
                        account.idToken?.let {
                            viewModel.onGoogleSignInConfirm(it)
                        }

                    } else {
                        // Any unsuccessful Google task shows the same invalid-credentials message,
                        // whatever the cause.
                        HudHelper.showMessage(R.string.error_invalid_credentials)
                    }
                }
            } catch (e: ApiException) {
                HudHelper.showMessage(R.string.error_invalid_credentials)
            }
        }
    }
}
