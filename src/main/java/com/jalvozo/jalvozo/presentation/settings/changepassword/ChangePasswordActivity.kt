/*
 * Collects the old, new and confirmation passwords, checks them locally and passes valid input to
 * ChangePasswordViewModel. The confirm button is disabled while the request runs. Either the
 * validation event or the success event re-enables it, and finishEvent closes the screen.
 */
package com.jalvozo.jalvozo.presentation.settings.changepassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar
import com.jalvozo.jalvozo.utils.HudHelper
import kotlinx.android.synthetic.main.activity_change_password.*

class ChangePasswordActivity : AppCompatActivity() {

    private lateinit var viewModel: ChangePasswordViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)

        toolbar.bind(MainToolbar.ActionInfo(R.drawable.ic_close, onClick = ::finish))

        viewModel = ViewModelProvider(this).get(ChangePasswordViewModel::class.java)

        viewModel.finishEvent.observe(this, Observer { finish() })
        // Any request failure lands here and shows the old-password error message, whatever the
        // actual cause.
        viewModel.validationEvent.observe(this, Observer {
            editPasswordConfirm.isEnabled = true
            HudHelper.showMessage(R.string.change_password_old_error)
        })
        viewModel.successEvent.observe(this, Observer {
            editPasswordConfirm.isEnabled = true
            HudHelper.showMessage(R.string.change_password_success)
        })

        editPasswordConfirm.setOnClickListener {
            val oldPassword = editPasswordOld.text.toString()
            val newPassword = editPasswordNew.text.toString()
            val newPasswordConfirm = editPasswordNewConfirm.text.toString()
            // Both passwords must be non-empty and the confirmation must match; for example, new
            // "abc" with confirmation "abd" fails without any request.
            if (oldPassword.isNotEmpty() && newPassword.isNotEmpty() && newPassword == newPasswordConfirm) {
                // Disabling blocks repeated submissions until one of the view model's events
                // re-enables the button.
                editPasswordConfirm.isEnabled = false
                viewModel.onConfirmChange(oldPassword, newPassword)
            } else {
                // Highlight the confirmation field for a short while
                editPasswordNewConfirm.setBackgroundResource(R.drawable.bg_input_underline_error)
                // After 2000 ms the normal underline background is restored on the confirmation
                // field.
                editPasswordNewConfirmContainer.postDelayed({
                    editPasswordNewConfirm.setBackgroundResource(R.drawable.bg_input_underline)
                }, 2000)
            }
        }
    }

    companion object {

        fun start(context: Context?) {
            context?.startActivity(Intent(context, ChangePasswordActivity::class.java))
        }

    }

}
