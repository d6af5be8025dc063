/*
 * Lets the user set a new password, using a token passed in through start. A confirm tap checks
 * the password input, then sends the token and password to App.authManager.restorePassword.
 * Success calls MainActivity.startAsNew, an error shows its message, and any other result is
 * ignored.
 */
package com.jalvozo.jalvozo.presentation.restore

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.data.auth.AuthResult
import com.jalvozo.jalvozo.presentation.main.MainActivity
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar.ActionInfo
import com.jalvozo.jalvozo.utils.HudHelper
import kotlinx.android.synthetic.main.activity_new_password.*

class RestoreNewPasswordActivity : AppCompatActivity() {

    // Returns an empty string when the intent has no token extra, so restorePassword always gets a
    // non-null value.
    internal fun getToken() = intent.getStringExtra(EXTRA_TOKEN) ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_password)
        toolbar.bind(ActionInfo(R.drawable.ic_close, onClick = ::finish))
        restoreConfirm.setOnClickListener {
            // An invalid password ends the tap here, without calling the auth manager.
            if (!restorePasswordInput.isValid()) return@setOnClickListener

            App.authManager.restorePassword(getToken(), restorePasswordInput.passwordInput){
                when(it){
                    is AuthResult.AuthSuccess -> MainActivity.startAsNew(this)
                    is AuthResult.AuthError -> HudHelper.showMessage(it.message)
                    else -> {}
                }
            }
        }
    }

    companion object {

        private const val EXTRA_TOKEN = "token"

        fun start(context: Context?, token: String) {
            // A null context returns before the intent is built, so nothing is started.
            val intent = Intent(context ?: return, RestoreNewPasswordActivity::class.java)
            intent.putExtra(EXTRA_TOKEN, token)
            context.startActivity(intent)
        }
    }
}
