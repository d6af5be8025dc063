/*
 * Builds a bottom-sheet dialog asking the user to rate the app and records the answer in injected
 * SharedPreferences. build inflates the layout, places it in the sheet and wires three buttons.
 * Rating or cancelling sets "key:show_rate" to false, while skipping stores a time three days
 * ahead under "key:last_show_rate". A rating above 3 also opens the store page; a lower one shows
 * a hint toast instead.
 */
package com.jalvozo.jalvozo.presentation.dialogs

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.Toast

import androidx.core.content.edit

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.jalvozo.jalvozo.R

import java.util.concurrent.TimeUnit

import org.koin.core.KoinComponent
import org.koin.core.inject

@RateAppDialog
class RateAppDialogBuilder(private val context: Context?) : KoinComponent {

    /**
     * Koin's inject is lazy, so preferences are resolved only when a button handler first writes
     * to them.
     */
    private val sharedPref: SharedPreferences by inject()

    fun build(): BottomSheetDialog? {
        // A null context yields no dialog, so callers must handle a null result.
        if (context == null) return null

        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_rate_app, FrameLayout(context))
        val sheetDialog = BottomSheetDialog(context)

        sheetDialog.setContentView(view)

        setupViews(view, sheetDialog)

        return sheetDialog
    }

    private fun setupViews(view: View, dialog: BottomSheetDialog) {
        val rateBtn = view.findViewById<MaterialButton>(R.id.rateBtnAccept)
        val skipBtn = view.findViewById<MaterialButton>(R.id.rateBtnNotNow)
        val cancelBtn = view.findViewById<MaterialButton>(R.id.rateBtnCancel)
        val rateBar = view.findViewById<RatingBar>(R.id.rateBar)

        rateBtn.setOnClickListener {
            // Stars above 3, such as 4 or 4.5, open the store, and 3 or fewer show the hint.
            // Either way onCancel runs, so "key:show_rate" becomes false.
            if (rateBar.rating > 3)
                openPlayStore()
            else
                Toast.makeText(context, R.string.rate_app_hint, Toast.LENGTH_SHORT).show()
            onCancel()
            dialog.dismiss()
        }

        skipBtn.setOnClickListener {
            onSkip()
            dialog.dismiss()
        }

        cancelBtn.setOnClickListener {
            onCancel()
            dialog.dismiss()
        }
    }

    private fun openPlayStore() {
        val uri = Uri.parse("http://play.google.com/store/apps/details?id=" + "com.jalvozo.jalvozo")
        val details = Intent(Intent.ACTION_VIEW, uri)

        try {
            context?.startActivity(details)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun onSkip() {
        // This is now plus 259,200,000 ms, so the stored value is a future epoch time, not the
        // moment of the skip.
        val futureEpochMills: Long = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(3)
        sharedPref.edit {
            putLong("key:last_show_rate", futureEpochMills)
        }
    }

    private fun onCancel() {
        sharedPref.edit {
            putBoolean("key:show_rate", false)
        }
    }

}
