/*
 * Wraps a single phone number for a product's contacts list.
 */
package com.jalvozo.jalvozo.model

data class NewProductContact(
    var phone: String
)
