/*
 * Fragment helpers that resolve a color through the attached context and navigate without
 * crashing.
 */
package com.jalvozo.jalvozo.utils.ktx

import android.util.Log

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

fun Fragment.fetchColor(resId: Int) = ContextCompat.getColor(requireContext(), resId)

fun Fragment.navigate(directions: NavDirections) {
    try {
        // NavController throws IllegalArgumentException when the action is unknown from the
        // current destination, as on a repeated navigate. The exception is logged, not rethrown.
        findNavController().navigate(directions)
    } catch (exception: IllegalArgumentException) {
        Log.e(
            "FragmentEx",
            "navigate Exception: Multiple navigation attempts handled.",
            exception
        )
    }
}
