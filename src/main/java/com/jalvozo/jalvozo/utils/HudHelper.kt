/*
 * Shows short toasts centred on the screen, using the application-wide App.instance context so
 * callers need no Activity.
 */
package com.jalvozo.jalvozo.utils

import android.view.Gravity
import android.widget.Toast
import com.jalvozo.jalvozo.App

object HudHelper {

    fun showMessage(message: String?) {
        // A null message shows nothing.
        if (message != null) {
            Toast.makeText(App.instance, message, Toast.LENGTH_SHORT).apply {
                this.setGravity(Gravity.CENTER, 0, 0)
                show()
            }
        }
    }

    fun showMessage(messageRes: Int) {
        Toast.makeText(App.instance, messageRes, Toast.LENGTH_SHORT).apply {
            this.setGravity(Gravity.CENTER, 0, 0)
            show()
        }
    }

}
