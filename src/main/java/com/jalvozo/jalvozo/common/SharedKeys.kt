/*
 * Groups two compile-time string keys so every caller uses the same spelling.
 */
package com.jalvozo.jalvozo.common

object SharedKeys {
    const val KEY_RATE_SHOW = "key:show_rate"
    const val KEY_RATE_NEXT_SHOW = "key:last_show_rate"
}
