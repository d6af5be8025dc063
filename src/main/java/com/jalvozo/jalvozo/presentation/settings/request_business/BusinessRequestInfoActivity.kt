/*
 * Shows a web page from a string resource in a WebView with JavaScript enabled, behind a toolbar
 * whose back action closes the screen. The request button opens BusinessRequestActivity and
 * finishes this screen, so that backing out of the form does not return here.
 */
package com.jalvozo.jalvozo.presentation.settings.request_business

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar

class BusinessRequestInfoActivity: AppCompatActivity(){

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, BusinessRequestInfoActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_business_request_info)
        findViewById<MainToolbar>(R.id.toolbar).bind(MainToolbar.ActionInfo(R.drawable.ic_back) { finish() })

        val webView = findViewById<WebView>(R.id.webView)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webView.loadUrl(getString(R.string.link_business))

        findViewById<Button>(R.id.requestBusiness).setOnClickListener {
            BusinessRequestActivity.start(this)
            finish()
        }
    }

}
