/*
 * Extension helpers for Android views: they toggle visibility, show or hide the keyboard, set
 * margins, inflate layouts, open popup menus and mark input fields in error. setError marks a
 * field with the error underline, a red label and a focused error message. setErrorListener and
 * setErrorPhoneListener then switch between that look and the normal underline with a black label
 * as the text changes. Keyboard helpers catch exceptions and pass them to Logger.
 */
package com.jalvozo.jalvozo.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import br.com.sapereaude.maskedEditText.MaskedEditText
import com.google.android.material.textfield.TextInputLayout
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.utils.ktx.getMaskedText

/**
 * Sets the EditText's built-in error to the resource text, then requests focus so the error
 * message is shown on this field.
 */
fun EditText.setErrorToast(message: Int) {
    this.error = this.context.getString(message)
    this.requestFocus()
}

fun View.invisible() {
    this.visibility = INVISIBLE
}

fun View.gone() {
    this.visibility = GONE
}

fun View.visible() {
    this.visibility = VISIBLE
}

/**
 * The receiver may be null; a null view, or a context without an InputMethodManager, leads to no
 * call at all.
 */
fun View?.removeFocus() = try {
    val imm: InputMethodManager? = this?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(this?.windowToken, 0)
} catch (e: Exception) {
    Logger.e(e)
}

@SuppressLint("NewApi")
fun View.showKeyboard(toggleKeyboard: Boolean = true) {
    try {
        // Only views whose context is an Activity get the keyboard; in any other context nothing
        // happens.
        if (context is Activity) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE)
            if (imm is InputMethodManager) {
                requestFocus()
                if (toggleKeyboard) {
                    // With toggleKeyboard true the keyboard's state is flipped, so a keyboard
                    // already showing may be hidden; false asks to show it for this view.
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY)
                } else {
                    imm.showSoftInput(this, 0)
                }
            }
        }
    } catch (e: Exception) {
        Logger.e(e)
    }
}

fun View.dp(value: Float): Int = DimenUtils.dp(value, context)

fun View.setMargins(newLeft: Int, newTop: Int, newRight: Int, newBottom: Int) {
    // Layout params that are not MarginLayoutParams are left unchanged; assigning layoutParams
    // again makes the view lay out again.
    val params = layoutParams as? ViewGroup.MarginLayoutParams
    params?.let {
        it.setMargins(newLeft, newTop, newRight, newBottom)
        layoutParams = it
    }
}

fun View.setTopMargin(top: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams
    params?.let {
        it.topMargin = top
        layoutParams = it
    }
}

fun ViewGroup.inflate(layoutId: Int, attach: Boolean = false): View {
    // With attach false the new view is returned unattached, but it gets layout params built for
    // this group.
    return LayoutInflater.from(context).inflate(layoutId, this, attach)
}

fun View.showPopup(menuRes: Int, onOptionPick: (itemId: Int) -> Unit) {
    PopupMenu(context, this).apply {
        inflate(menuRes)
        // Returning true marks the click as handled.
        setOnMenuItemClickListener {
            onOptionPick(it.itemId)
            true
        }
    }.show()
}

fun TextView.setTextColorRes(colorRes: Int) {
    setTextColor(ContextCompat.getColor(context, colorRes))
}

fun hideKeyboard(context: Context, view: View) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // A detached view has no window token, and then nothing is hidden.
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun TextInputLayout.showError(errorRes: Int, duration: Long = 3000L) {
    error = context.getString(errorRes)
    // The error is cleared after duration milliseconds (3000 by default) through the view's
    // message queue.
    postDelayed(Runnable { error = null }, duration)
}

var View.visible: Boolean
    get() = this.visibility == VISIBLE
    set(value) {
        // False maps to GONE, not INVISIBLE, so the view also gives up its space.
        visibility = if (value) VISIBLE else GONE
    }

var View.invisible: Boolean
    get() = this.visibility == INVISIBLE
    set(value) {
        // The getter is true only for INVISIBLE, so a GONE view reads false; setting false makes
        // the view VISIBLE even if it was GONE.
        visibility = if (value) INVISIBLE else VISIBLE
    }

fun EditText.setError(
    checkoutScroll: NestedScrollView,
    textView: TextView? = null,
    errorText: Int,
) {
    checkoutScroll.smoothScrollTo(0, this.scrollY)
    // The built-in error and focus come first, then the error underline, and the optional label is
    // tinted red through getColorRes.
    this.setErrorToast(errorText)
    this.setBackgroundResource(R.drawable.bg_input_underline_error)
    textView?.setTextColor(textView.context.getColorRes(R.color.red))
}

fun EditText.setErrorListener(
    textView: TextView? = null,
) {
    this.addTextChangedListener(object : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            // Empty text brings back the error look; any text restores the normal underline and a
            // black label.
            if (s.toString().isEmpty()) {
                this@setErrorListener.setBackgroundResource(R.drawable.bg_input_underline_error)
                textView?.setTextColor(textView.context.getColorRes(R.color.red))
            } else {
                this@setErrorListener.setBackgroundResource(R.drawable.bg_input_underline)
                textView?.setTextColor(textView.context.getColorRes(R.color.black))
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int,
                                       count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int,
                                   before: Int, count: Int) {
        }
    })
}

fun MaskedEditText.setErrorPhoneListener(
    textView: TextView? = null,
) {
    this.addTextChangedListener(object : TextWatcher {
        // Reads the text through getMaskedText instead of the Editable s; any value other than the
        // lone prefix restores the normal look.
        override fun afterTextChanged(s: Editable?) {
            // A field holding only the "996" prefix counts as empty and is marked in error.
            if (this@setErrorPhoneListener.getMaskedText().toString().trim() == "996") {
                this@setErrorPhoneListener.setBackgroundResource(R.drawable.bg_input_underline_error)
                textView?.setTextColor(textView.context.getColorRes(R.color.red))
            } else {
                this@setErrorPhoneListener.setBackgroundResource(R.drawable.bg_input_underline)
                textView?.setTextColor(textView.context.getColorRes(R.color.black))
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int,
                                       count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int,
                                   before: Int, count: Int) {
        }
    })
}
