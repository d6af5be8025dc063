/*
 * Routes the launch intent to the right screen and then closes itself, without showing any layout.
 * A "status" extra equal to "update" opens this app's listing in the store app. Any other value
 * forwards the intent's action, data and extras to the main screen, or to onboarding on the first
 * launch.
 */
package com.jalvozo.jalvozo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.presentation.main.MainActivity
import com.jalvozo.jalvozo.ui.onboarding.OnBoardingActivity

class LaunchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing bundle or extra gives null, and toString() turns it into "null", which falls
        // through to the else branch.
        when (intent.extras?.get("status").toString()) {
            "update" -> {
                // Builds the store details URI for this package with launch=true, then adds a
                // referrer parameter.
                val oneClickPurchaseUri = Uri.parse("https://play.google.com/store/apps/details")
                    .buildUpon()
                    .appendQueryParameter("id", "com.jalvozo.jalvozo")
                    .appendQueryParameter("launch", "true")
                oneClickPurchaseUri.appendQueryParameter("referrer", "exampleCampaignId")
                val launchIntent = Intent(Intent.ACTION_VIEW)
                launchIntent.data = oneClickPurchaseUri.build()
                // Limits the view intent to the store package, so the link opens in the store app
                // instead of a browser.
                launchIntent.setPackage("com.android.vending")
                startActivity(launchIntent)
                finish()
            }
            else -> {
                if (AppPreferences.isOnboardingShown) {
                    MainActivity.start(this, intent.action, intent.data, intent.extras)
                } else {
                    OnBoardingActivity.start(this, intent.action, intent.data, intent.extras)
                    // Set right after onboarding is started, so onboarding appears only once even
                    // if the user leaves it early.
                    AppPreferences.isOnboardingShown = true
                }

                // Removes this screen so that Back does not return to it.
                finish()
            }
        }


    }
}
