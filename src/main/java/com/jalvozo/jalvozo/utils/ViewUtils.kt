package com.jalvozo.jalvozo.utils

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Function forms of the View.visible / View.invisible properties in ViewExtensions.kt.
 */
fun View.setVisible(isVisible: Boolean) {
    visible = isVisible
}

fun View.getVisible(): Boolean = visible

fun View.setInvisible(isInvisible: Boolean) {
    invisible = isInvisible
}

/**
 * JvmName avoids a clash with the extension, which compiles to the same static setVisible(View,
 * boolean).
 */
@JvmName("setViewVisible")
fun setVisible(view: View, isVisible: Boolean) = view.setVisible(isVisible)

/**
 * False for a null list, so callers can test a LiveData value directly.
 */
fun <T> List<T>?.isValidIndex(index: Int): Boolean = this != null && index in indices

/**
 * Renamed for the same JVM signature clash with the extension.
 */
@JvmName("isValidListIndex")
fun <T> isValidIndex(list: List<T>?, index: Int): Boolean = list.isValidIndex(index)

fun Context.getColorRes(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

@JvmName("getContextColorRes")
fun getColorRes(context: Context, @ColorRes colorRes: Int): Int = context.getColorRes(colorRes)

/**
 * Hides the keyboard from the focused view, or from the window when nothing has focus.
 */
fun hideKeyboard(activity: Activity) {
    hideKeyboard(activity, activity.currentFocus ?: View(activity))
}
