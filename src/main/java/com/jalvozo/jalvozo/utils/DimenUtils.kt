/*
 * Converts dp to whole pixels from the display density.
 */
package com.jalvozo.jalvozo.utils

import android.content.Context
import com.jalvozo.jalvozo.App
import kotlin.math.ceil

object DimenUtils {

    /**
     * For example, density 2.75 and 1.5 dp give 5 px after rounding up; without a context, 1.5 dp
     * gives 1.
     */
    fun dp(dp: Float, context: Context? = App.instance): Int {
        return context?.let {
            val density: Float = it.resources.displayMetrics.density
            if (dp == 0.0f) {
                0
            } else {
                ceil((density * dp).toDouble()).toInt()
            }
        } ?: dp.toInt()
    }
}
