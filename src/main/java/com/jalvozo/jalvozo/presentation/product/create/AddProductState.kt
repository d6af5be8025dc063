/*
 * Steps the add-product flow can be in.
 */
package com.jalvozo.jalvozo.presentation.product.create

enum class AddProductState {
    INITIAL, CATEGORY, PARAMETERS, PRICE, CHECKOUT, EDIT, EDIT_CATEGORY
}
