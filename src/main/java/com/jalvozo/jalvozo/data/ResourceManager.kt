/*
 * Looks up string resources through the stored application context, so callers need no Context of
 * their own.
 */
package com.jalvozo.jalvozo.data

import android.content.Context

import androidx.annotation.StringRes

class ResourceManager(private val applicationContext: Context) {

    fun getString(@StringRes stringRes: Int): String {
        return applicationContext.resources.getString(stringRes)
    }

}
