/*
 * Builds the sign-up screen: it colours the agreement and questions texts, validates the name,
 * phone and password fields, and offers Google and Facebook sign-in next to phone registration.
 * Text watchers switch each input between the error and normal stroke backgrounds as the user
 * types. The confirm button checks the fields in order, asks App.authManager whether the login is
 * available, and then hands off to CheckPhoneActivity. Social sign-in results arrive in
 * onActivityResult, which passes tokens to SignInViewModel, and the view model's LiveData events,
 * observed from onActivityCreated, drive loading, navigation, messages and locale changes.
 */
package com.jalvozo.jalvozo.presentation.signup

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.EditText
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
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreFragment
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.presentation.common.LoadingDialog
import com.jalvozo.jalvozo.presentation.main.MainActivity
import com.jalvozo.jalvozo.presentation.restore.CheckPhoneActivity
import com.jalvozo.jalvozo.presentation.settings.agreement.UserAgreementActivity
import com.jalvozo.jalvozo.presentation.signin.SignInActivity
import com.jalvozo.jalvozo.presentation.signin.SignInViewModel
import com.jalvozo.jalvozo.utils.FormatUtils
import com.jalvozo.jalvozo.utils.HudHelper
import com.jalvozo.jalvozo.utils.IntentHelper
import com.jalvozo.jalvozo.utils.ktx.getMaskedText
import com.jalvozo.jalvozo.utils.rx.uiSubscribe
import com.yariksoffice.lingver.Lingver
import kotlinx.android.synthetic.main.fragment_sign_up.view.*

class SignUpFragment : CoreFragment(R.layout.fragment_sign_up) {

    // Created in onCreate and registered with LoginManager. onActivityResult forwards results to
    // it so that fbCallback fires, and onDestroy unregisters it.
    private var callbackManager: CallbackManager? = null

    // Assigned in onActivityCreated. The Facebook and Google result handlers call it, so it must
    // be set before a sign-in result arrives.
    private lateinit var viewModel: SignInViewModel

    // Receives the Facebook login outcome through callbackManager. A success without an access
    // token is reported as an error and never reaches the view model, and a cancel does nothing.
    private val fbCallback = object : FacebookCallback<LoginResult> {
        override fun onSuccess(result: LoginResult?) {
            val accessToken = result?.accessToken?.token
            if (accessToken != null) {
                viewModel.onFacebookSignInConfirm(accessToken)
            } else {
                HudHelper.showMessage("Facebook SignIn error!")
            }
        }

        override fun onCancel() {}

        override fun onError(error: FacebookException?) {
            HudHelper.showMessage(error?.localizedMessage)
        }
    }

    // Registering here ties the Facebook callback to the fragment instance rather than to its
    // view, which matches the single unregister in onDestroy.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFacebook()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }


    // Runs from onViewCreated, so requireView() is available throughout. It builds the two
    // coloured texts, attaches the field watchers and wires each button.
    private fun initView() {
        val signUpAgreementQuestionPart1 = getString(R.string.sign_up_agreement_part_1)
        val signUpAgreementQuestionPart2 = getString(R.string.sign_up_agreement_part_2)
        val signUpAgreementQuestionPart3 = getString(R.string.sign_up_agreement_part_3)

        val questionPart1 = getString(R.string.questions_part_1)
        val questionPart2 = getString(R.string.questions_part_2)

        // The three parts are joined with single spaces, and the span offsets below depend on
        // there being exactly one separator between parts.
        val agreementText =
            "$signUpAgreementQuestionPart1 $signUpAgreementQuestionPart2 $signUpAgreementQuestionPart3"

        val boldQuestionsText = "$questionPart1\n$questionPart2"

        // Worked example: with a 10-character part 1 and a 5-character part 2, the span runs from
        // 10 to 16. It covers the space at index 10 and part 2 at 11–15, and the appended "1" only
        // adds one to the length.
        val agreementString = SpannableString(agreementText)
        val ErrorText = SpannableString(boldQuestionsText)

        // Highlight the second part together with the separator in front of it
        agreementString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorPrimary)),
            signUpAgreementQuestionPart1.length,
            (signUpAgreementQuestionPart1 + signUpAgreementQuestionPart2 + "1").length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        setInputListener()

        // Uses the same offset scheme as the agreement, with the newline in place of the space, so
        // the newline and the whole second questions line get the primary colour.
        ErrorText.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorPrimary)),
            questionPart1.length,
            (questionPart1 + questionPart2 + "1").length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        requireView().signUnQuestion.setText(ErrorText, TextView.BufferType.SPANNABLE)

        // Tapping the questions text opens WhatsApp through IntentHelper with the fixed number
        // given here.
        requireView().signUnQuestion.setOnClickListener {
            IntentHelper.openWhatsApp(requireContext(), "000000000000")
        }

        requireView().signUnAgreement.setText(agreementString, TextView.BufferType.SPANNABLE)
        requireView().signUnAgreement.setOnClickListener {
            UserAgreementActivity.start(context)
        }

        requireView().signInGoogle.setOnClickListener {
            signInViaGoogle()
        }

        requireView().signInFacebook.setOnClickListener {
            signInViaFacebook()
        }

        // Casts the host to SignInActivity, so this button requires the fragment to be hosted by
        // that activity.
        requireView().signUpGoToLogin.setOnClickListener {
            (activity as SignInActivity).signIn()
        }

        // Only the first failing field gets the error background, checked in the order name,
        // phone, password; later fields are not looked at until the earlier ones pass.
        requireView().signUpConfirm.setOnClickListener {
            val name = requireView().signUpName.text.toString()
            // The masked text gets a "+" prefix, so the length check below counts that sign too:
            // 12 masked characters give exactly 13 and pass.
            val phone = "+${requireView().signUpPhone.getMaskedText()}"
            val password = requireView().signUpPasswordInput.passwordInput
            Log.d("SignUpFragment", "initView: " + phone)
            when {
                name.isEmpty() -> {
                    requireView().signUpName.setBackgroundResource(R.drawable.bg_main_stroke_error)
                }
                phone.trim().length < 13 -> {
                    requireView().signUpPhone.setBackgroundResource(R.drawable.bg_main_stroke_error)
                }
                // A null password and an empty password from the custom input both count as
                // missing.
                password.isNullOrEmpty() -> {
                    requireView().signUpPasswordInput.setBackgroundResource(R.drawable.bg_main_stroke_error)
                }
                else -> {
                    // The spinner is shown before the availability request, and each branch of the
                    // result hides it again.
                    showProgress()
                    // A successful response lets the flow continue. Any error is shown as the
                    // login-collision message, whatever its cause. The phone format is checked
                    // with FormatUtils.isValidPhone only after the server answers.
                    App.authManager.isLoginAvailable(phone).uiSubscribe(
                        onSuccess = {
                            if (FormatUtils.isValidPhone(phone)) {
                                CheckPhoneActivity.startForSignUp(activity, phone, name, password)
                                hideProgress()
                            } else {
                                hideProgress()
                                HudHelper.showMessage(R.string.error_invalid_phone)
                            }
                        }
                        ,
                        onError = {
                            hideProgress()
                            HudHelper.showMessage(R.string.sign_login_collision)
                        }
                    )

                }
            }
        }
    }


    // Re-styles each field on every edit, so an error background set by the confirm button clears
    // as soon as the field becomes valid.
    private fun setInputListener() {
        requireView().signUpPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val phone = requireView().signUpPhone.getMaskedText()
                // The phone field is marked as an error while it holds only the "996" prefix. Any
                // other content gets the normal stroke.
                if (phone.trim() == "996") {
                    requireView().signUpPhone.setBackgroundResource(R.drawable.bg_main_stroke_error)
                } else {
                    requireView().signUpPhone.setBackgroundResource(R.drawable.bg_main_stroke)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // This watcher is attached to the inner EditText with id password and styles that inner
        // field. The confirm button instead styles the outer signUpPasswordInput container.
        requireView().signUpPasswordInput.findViewById<EditText>(R.id.password)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().isEmpty()) {
                        requireView()
                            .signUpPasswordInput
                            .findViewById<EditText>(R.id.password)
                            .setBackgroundResource(R.drawable.bg_main_stroke_error)
                    } else {
                        requireView()
                            .signUpPasswordInput
                            .findViewById<EditText>(R.id.password)
                            .setBackgroundResource(R.drawable.bg_main_stroke)
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        // An empty name gets the error background, and any character, even a space, restores the
        // normal stroke, which matches the isEmpty check on confirm.
        requireView().signUpName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    requireView().signUpName.setBackgroundResource(R.drawable.bg_main_stroke_error)
                } else {
                    requireView().signUpName.setBackgroundResource(R.drawable.bg_main_stroke)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    // Gets the view model scoped to this fragment and observes its events with viewLifecycleOwner,
    // so the observers stop when the view is destroyed.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(SignInViewModel::class.java)

        viewModel.restartEvent.observe(viewLifecycleOwner, Observer {
            activity?.recreate()
        })

        viewModel.finishEvent.observe(viewLifecycleOwner, Observer {
            activity?.finish()
        })

        // Shares loadingDialog with showProgress and hideProgress. A true value shows a
        // non-cancelable dialog and replaces any reference already held; false dismisses the
        // dialog without clearing the field.
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            if (it) {
                loadingDialog = LoadingDialog.show(childFragmentManager).apply {
                    isCancelable = false
                }
            } else {
                loadingDialog?.dismiss()
            }
        })
        viewModel.launchMainAsNewTaskEvent.observe(viewLifecycleOwner, Observer {
            MainActivity.startAsNew(activity)
        })
        // Null error values are skipped, while message and raw-message events go straight to
        // HudHelper.
        viewModel.errorEvent.observe(viewLifecycleOwner, Observer {
            it?.let { HudHelper.showMessage(it) }
        })
        viewModel.messageEvent.observe(viewLifecycleOwner, Observer {
            HudHelper.showMessage(it)
        })
        viewModel.rawMessageEvent.observe(viewLifecycleOwner, Observer {
            HudHelper.showMessage(it)
        })
        // Applies the locale through Lingver. Recreating the activity is a separate step,
        // triggered by restartEvent.
        viewModel.setLocaleEvent.observe(viewLifecycleOwner, Observer {
            activity?.let { activity -> Lingver.getInstance().setLocale(activity, it) }
        })
    }

    // Each result is handed to callbackManager first, which calls fbCallback when the result
    // belongs to a Facebook login. The Google request code is handled after that.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RC_GOOGLE_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // On success it stores the account email in AppPreferences and sends the ID token
                // to the view model; an account without a token stops there with no message. A
                // failed task shows the invalid-credentials message.
                task.addOnCompleteListener {
                    if (it.isSuccessful) {
                        val account = task.result!!
                        AppPreferences.email = task.result.email
                        account.idToken?.let { token ->
                            viewModel.onGoogleSignInConfirm(token)
                        }
                    } else {
                        HudHelper.showMessage(R.string.error_invalid_credentials)
                    }
                }
            } catch (e: ApiException) {
                HudHelper.showMessage(R.string.error_invalid_credentials)
            }
        }
    }

    // Unregisters the callback added in initFacebook, so LoginManager no longer refers to this
    // fragment.
    override fun onDestroy() {
        super.onDestroy()
        callbackManager?.let { LoginManager.getInstance().unregisterCallback(it) }
    }

    // One handle shared by the loading LiveData observer and by the showProgress/hideProgress pair
    // used in the confirm flow.
    private var loadingDialog: DialogFragment? = null

    // Opens a dialog only while the field is null, so repeated calls while one is held do not
    // stack dialogs.
    fun showProgress() {
        if (loadingDialog == null) {
            loadingDialog?.dismiss()
            loadingDialog = LoadingDialog.show(childFragmentManager)
        }
    }

    // Dismisses and forgets the dialog, which lets the next showProgress open a new one.
    fun hideProgress() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }


    // Requests an ID token for the configured web client ID, plus the email, and then launches the
    // Google sign-in screen. The outcome returns to onActivityResult under RC_GOOGLE_SIGN_IN.
    private fun signInViaGoogle() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        val mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
        val signInIntent = mGoogleSignInClient.signInIntent
        startActivityForResult(signInIntent, RC_GOOGLE_SIGN_IN)
    }

    private fun initFacebook() {
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager, fbCallback)
    }

    // Starts Facebook login from this fragment with three read permissions. The result comes back
    // through onActivityResult and callbackManager to fbCallback.
    private fun signInViaFacebook() {
        LoginManager.getInstance().logInWithReadPermissions(
            this, listOf(
                "email",
                "public_profile",
                "user_friends"
            )
        )
    }

    companion object {
        fun newInstance(): SignUpFragment = SignUpFragment()
        /**
         * onActivityResult matches this request code to pick out the Google sign-in result.
         */
        private const val RC_GOOGLE_SIGN_IN = 4412
    }

}
