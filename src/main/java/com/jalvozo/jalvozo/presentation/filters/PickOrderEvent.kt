/*
 * Carries the current sort order and a callback that takes the chosen order's index.
 */
package com.jalvozo.jalvozo.presentation.filters

import com.jalvozo.jalvozo.data.products.OrderFilter

data class PickOrderEvent(
        val order: OrderFilter,
        val onConfirm: (Int) -> Unit
)
