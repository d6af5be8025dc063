package com.jalvozo.jalvozo.presentation.settings.request_business

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreDialog

/**
 * Tells the user that the business request was sent; the button closes it.
 */
class RequestBusinessDialog : CoreDialog(R.layout.custom_dialog) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button only dismisses; nothing is sent from this dialog.
        view.findViewById<Button>(R.id.btn_success_dialog).setOnClickListener { dismiss() }
    }
}
