/*
 * Lets a user start password recovery by entering a phone number and handing it to
 * RestoreViewModel. onCreate binds the close action to the toolbar and then calls initViewModel,
 * which wires the send button and subscribes to the view model's events. A number the view model
 * accepts comes back through openSmsCode and opens CheckPhoneActivity. Messages are shown through
 * HudHelper, and finishEvent closes the screen.
 */
package com.jalvozo.jalvozo.presentation.restore

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar.ActionInfo
import com.jalvozo.jalvozo.utils.HudHelper
import com.jalvozo.jalvozo.utils.ktx.getMaskedText
import kotlinx.android.synthetic.main.activity_restore_password.*

class RestoreActivity : AppCompatActivity() {

    private var isClicked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restore_password)
        toolbar.bind(
            ActionInfo(R.drawable.ic_close, onClick = ::finish)
        )

        initViewModel()
    }

    fun initViewModel() {
        // The listener reads viewModel only when tapped, after the assignment below has already
        // set the lateinit field.
        restoreSend.setOnClickListener {
            // A plus sign is put before the text from getMaskedText before the number is
            // validated.
            val phone = "+${restorePhone.getMaskedText()}"
            viewModel.onRestoreClick(phone)
        }


        viewModel = ViewModelProvider(this).get(RestoreViewModel::class.java)
        viewModel.finishEvent.observe(this, Observer {
            finish()
        })

        viewModel.openSmsCode.observe(this, Observer {
            CheckPhoneActivity.start(this, it)
        })
        viewModel.messageEvent.observe(this, Observer {
            HudHelper.showMessage(it)
        })
    }

    private lateinit var viewModel: RestoreViewModel

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, RestoreActivity::class.java))
        }
    }

}
