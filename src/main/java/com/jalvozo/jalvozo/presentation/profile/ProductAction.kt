package com.jalvozo.jalvozo.presentation.profile

import com.jalvozo.jalvozo.model.ShortProduct

/**
 * A product change waiting for the user's confirmation; onConfirm runs it.
 */
data class ProductAction(
    val product: ShortProduct,
    val onConfirm: () -> Unit
)
