/*
 * Logging facade where only w writes to Android's log, as a warning under the fixed tag; d and
 * both e overloads write nothing.
 */
package com.jalvozo.jalvozo.utils

import android.util.Log

object Logger {
    private const val TAG = "logger"

    // Intentionally a no-op.
    fun d(message: String?,tag: String=TAG) {
    }

    // Intentionally a no-op.
    fun e(message: String?, throwable: Throwable,tag:String=TAG) {
    }

    /**
     * Forwards the throwable's message, and any Exception raised is swallowed.
     */
    fun e(throwable: Throwable,tag:String=TAG) {
        try {
            e(throwable.message, throwable,tag)
        } catch (e: Exception) {
        }
    }

    fun w(message: String?) {
        if (message != null) {
            Log.w(TAG,message)
        }
    }
}
