/*
 * Marks whether an AdProduct entry carries an ad or a product.
 */
package com.jalvozo.jalvozo.model

enum class AdProductType {
    AD, PRODUCT
}
