/*
 * Opens a full-screen page that shows the user manual in a WebView, loading the address kept in a
 * string resource, with a close button in the toolbar.
 */
package com.jalvozo.jalvozo.presentation.settings.manual

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar
import kotlinx.android.synthetic.main.activity_user_manual.*

class UserManualActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_manual)

        toolbar.bind(MainToolbar.ActionInfo(R.drawable.ic_close) { finish() })

        // JavaScript is switched on before the load so the page's scripts run from the first load.
        manualWebView.settings.javaScriptEnabled = true
        manualWebView.loadUrl(getString(R.string.link_manual))
    }

    companion object {

        fun start(context: Context?) {
            context?.startActivity(Intent(context, UserManualActivity::class.java))
        }
    }
}
