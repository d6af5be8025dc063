/*
 * Wraps the password field from view_new_password. Callers read the entered text through
 * passwordInput and call isValid before using it. isValid shows a message and returns false when
 * the field is empty or holds only whitespace.
 */
package com.jalvozo.jalvozo.presentation.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.utils.HudHelper
import com.jalvozo.jalvozo.utils.inflate
import kotlinx.android.synthetic.main.view_new_password.view.*

class PasswordInput @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attributeSet, defStyle) {

    val passwordInput: String
        get() = password.text.toString()

    init {
        inflate(R.layout.view_new_password, true)
    }

    fun isValid(): Boolean {
        return if (password.text.isBlank()) {
            HudHelper.showMessage(context.getString(R.string.sign_enter_password))
            false
        } else {
            true
        }
    }
}
