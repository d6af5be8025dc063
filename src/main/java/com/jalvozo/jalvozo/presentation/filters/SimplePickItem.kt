/*
 * Holds the display title of one option in a SimplePick list.
 */
package com.jalvozo.jalvozo.presentation.filters

data class SimplePickItem(
        val title: String
)
