/*
 * Asks the user for a text message and hands it to a callback when they confirm. show builds the
 * dialog with the callback and displays it, and onViewCreated then wires the confirm and cancel
 * buttons. The callback is held only as a constructor field, so a dialog instance built without
 * one cannot deliver text.
 */
package com.jalvozo.jalvozo.presentation.dialogs

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreDialog

class MessageDialog(private val onConfirm: ((String) -> Unit)? = null) : CoreDialog(R.layout.dialog_message_input) {

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            onConfirm: (String) -> Unit,
        ): DialogFragment {
            val dialog = MessageDialog(onConfirm)
            dialog.show(fragmentManager, "message_input")
            return dialog
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by the system, the dialog has lost its callback, so it closes.
        val onConfirm = onConfirm ?: return dismiss()

        // The field is read at click time, so the callback gets whatever the input holds when
        // confirm is tapped.
        requireView().findViewById<TextView>(R.id.confirm).setOnClickListener {
            onConfirm(
                requireView().findViewById<EditText>(R.id.messageInput)
                    .text.toString()
            )
            // The dialog closes only after onConfirm returns.
            dismiss()
        }
        // Cancel closes without calling onConfirm, so no text is delivered.
        requireView().findViewById<TextView>(R.id.cancel).setOnClickListener {
            dismiss()
        }
    }

}
