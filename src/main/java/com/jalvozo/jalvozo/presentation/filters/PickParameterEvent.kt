/*
 * Carries the parameter being picked and a callback that takes the chosen option's index.
 */
package com.jalvozo.jalvozo.presentation.filters

import com.jalvozo.jalvozo.presentation.product.create.DisplayParameter

data class PickParameterEvent(
        val displayParameter: DisplayParameter,
        val onConfirm: (Int) -> Unit
)
