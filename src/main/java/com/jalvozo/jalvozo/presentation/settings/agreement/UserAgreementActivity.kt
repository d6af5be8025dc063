/*
 * Shows the user agreement page in a WebView with JavaScript enabled, loading the address held in
 * a string resource; the toolbar's close action finishes the activity.
 */
package com.jalvozo.jalvozo.presentation.settings.agreement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar
import kotlinx.android.synthetic.main.activity_user_agreement.*

class UserAgreementActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_agreement)

        toolbar.bind(MainToolbar.ActionInfo(R.drawable.ic_close) { finish() })

        agreementWebView.settings.javaScriptEnabled = true
        agreementWebView.loadUrl(getString(R.string.link_agreement))
    }

    companion object {

        fun start(context: Context?) {
            // With a null context nothing is started.
            context?.startActivity(Intent(context, UserAgreementActivity::class.java))
        }

    }

}
