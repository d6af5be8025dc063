/*
 * Describes a titled list of pick options together with the index of the picked one.
 */
package com.jalvozo.jalvozo.presentation.filters

data class SimplePick(
        val options: List<SimplePickItem>,
        val title: String,
        val pickedOption: Int
)
