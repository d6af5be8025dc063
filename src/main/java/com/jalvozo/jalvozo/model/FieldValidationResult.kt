/*
 * Lists field validation failures, each tied to a string resource holding its message.
 */
package com.jalvozo.jalvozo.model

import com.jalvozo.jalvozo.R

enum class FieldValidationResult(val messageRes: Int) {
    PASSWORD_LENGTH(R.string.error_short_password),
    INCORRECT_PHONE(R.string.error_invalid_phone),
    EMPTY_PHONE(R.string.error_empty_phone)
}
