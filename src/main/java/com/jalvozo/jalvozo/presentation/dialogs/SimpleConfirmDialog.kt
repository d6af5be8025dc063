/*
 * Builds and immediately shows AlertDialogs from string resources. There is an info dialog with a
 * single OK button and a yes/no confirm dialog with optional button text colours. Both return null
 * and show nothing when the context is null.
 */
package com.jalvozo.jalvozo.presentation.dialogs

import android.content.Context
import android.graphics.Color

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.jalvozo.jalvozo.R

class SimpleConfirmDialog {

    companion object {

        /**
         * Shows the dialog before returning it. Pressing OK calls onDismiss once, from the
         * dismiss listener.
         */
        fun buildInfo(
            context: Context?,
            @StringRes title: Int,
            @StringRes message: Int,
            onDismiss: () -> Unit
        ): AlertDialog? {
            return context?.let {
                AlertDialog.Builder(it)
                    .setTitle(title)
                    .setMessage(message)
                    .setOnDismissListener { onDismiss() }
                    .setPositiveButton(it.getString(R.string.action_ok), null)
                    .create()
                    .also { dialog -> dialog.show() }
            }
        }

        /**
         * Yes calls onConfirm and No calls onDismiss. Closing by back press or an outside tap
         * calls neither, since no dismiss or cancel listener is set here.
         */
        fun build(
            context: Context?,
            @StringRes title: Int,
            @StringRes message: Int,
            onConfirm: () -> Unit,
            onDismiss: (() -> Unit)? = null,
            @ColorRes positiveButtonColor: Int? = null,
            @ColorRes negativeButtonColor: Int? = null
        ): AlertDialog? {
            return context?.let {
                AlertDialog.Builder(it)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(it.getString(R.string.action_yes)) { _, _ -> onConfirm() }
                    .setNegativeButton(it.getString(R.string.action_no)) { _, _ -> onDismiss?.invoke() }
                    .create()
                    .also { dialog ->
                        dialog.show()
                        // Colours are applied after show() because getButton returns the buttons
                        // only once the dialog has been shown.
                        positiveButtonColor?.let { colorRes ->
                            val color = ContextCompat.getColor(it, colorRes)
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color)
                        }
                        // With no negative colour given, the No button falls back to dark grey,
                        // while Yes keeps the theme colour.
                        val negativeColor = negativeButtonColor?.let { colorId ->
                            ContextCompat.getColor(it, colorId)
                        } ?: Color.DKGRAY

                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(negativeColor)
                    }
            }
        }
    }
}
