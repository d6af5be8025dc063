/*
 * Sort options, each pairing an API order code with a string resource for its label.
 */
package com.jalvozo.jalvozo.data.products

import com.jalvozo.jalvozo.R

enum class OrderFilter(val code: String, val titleRes: Int) {

    DEFAULT("", R.string.order_default),
    PRICE("price", R.string.order_price),
    /**
     * The codes with a leading minus belong to the descending options.
     */
    PRICE_DESCENDING("-price", R.string.order_price_desc),
    UPVOTE_DATE_DESCENDING("-upvote_date", R.string.order_upvote_desc)
}
