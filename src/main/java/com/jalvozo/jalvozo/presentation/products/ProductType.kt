/*
 * Chooses which list variant a product row sets itself up for.
 */
package com.jalvozo.jalvozo.presentation.products

enum class ProductType{
    DEFAULT, FAVORITE, PROFILE, PROFILE_ARCHIVE, PUBLIC
}
