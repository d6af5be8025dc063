/*
 * Steps of the product edit flow; only INITIAL hides the progress bar.
 */
package com.jalvozo.jalvozo.presentation.product.edit

enum class EditProductState {
    INITIAL,
    CATEGORY,
    PARAMETERS,
    PRICE,
    CHECKOUT,
    EDIT,
    EDIT_CATEGORY
}
