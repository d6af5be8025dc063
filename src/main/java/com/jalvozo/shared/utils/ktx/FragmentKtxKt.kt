/*
 * Fragment helpers for colours, navigation and reading Parcelable arguments.
 */
package com.jalvozo.shared.utils.ktx

import android.os.Parcelable
import android.util.Log
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

fun Fragment.fetchColor(@ColorRes resId: Int): Int {
    return ContextCompat.getColor(requireContext(), resId)
}

/**
 * Swallows the IllegalArgumentException from NavController, logging it instead, for example after
 * a repeated tap once the destination has changed.
 */
fun Fragment.navigate(directions: NavDirections) {
    try {
        findNavController().navigate(directions)
    } catch (e: IllegalArgumentException) {
        Log.e("FragmentEx", "navigate Exception: Multiple navigation attempts handled.", e)
    }
}

/**
 * Reads the argument eagerly and throws if the arguments are missing or the value is null.
 */
inline fun <reified T: Parcelable> Fragment.getArgs(key: String): T = requireArguments().getParcelable(key)!!

/**
 * Reads lazily on first access, so it is safe to declare as a property before arguments are
 * attached.
 */
inline fun <reified T: Parcelable> Fragment.getParcelable(key: String): Lazy<T> = lazy {
    requireArguments().getParcelable(key)!!
}

inline fun <reified T: Parcelable> Fragment.getArgument(key: String): Lazy<T> = lazy {
    requireArguments()[key] as T
}
