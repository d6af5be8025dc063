/*
 * Shows a dialog built from the loading layout through CoreDialog, with a companion helper that
 * creates and shows it under a fixed tag.
 */
package com.jalvozo.jalvozo.presentation.common

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreDialog

class LoadingDialog : CoreDialog(R.layout.dialog_loading) {

    companion object {
        /**
         * Returns the shown instance so the caller can dismiss it later.
         */
        fun show(fragmentManager: FragmentManager): DialogFragment {
            val dialog = LoadingDialog()
            dialog.show(fragmentManager, "loading_dialog")
            return dialog
        }
    }

}
