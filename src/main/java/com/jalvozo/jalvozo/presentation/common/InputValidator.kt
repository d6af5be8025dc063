/*
 * Checks a phone number and a password and returns one FieldValidationResult per failing field.
 * The phone check runs first, then the password check, so an empty list means both passed.
 */
package com.jalvozo.jalvozo.presentation.common

import com.jalvozo.jalvozo.model.FieldValidationResult
import com.jalvozo.jalvozo.utils.FormatUtils

class InputValidator {

    fun getValidationResult(phone: String, password: String): List<FieldValidationResult> {
        val results = mutableListOf<FieldValidationResult>()
        validatePhone(phone)?.let { results.add(it) }
        validatePassword(password)?.let { results.add(it) }
        return results
    }

    /**
     * Emptiness is tested before format, so a blank phone yields EMPTY_PHONE and never
     * INCORRECT_PHONE.
     */
    private fun validatePhone(phone: String): FieldValidationResult? {
        return when {
            phone.isEmpty() -> FieldValidationResult.EMPTY_PHONE
            !FormatUtils.isValidPhone(phone) -> FieldValidationResult.INCORRECT_PHONE
            else -> null
        }
    }

    private fun validatePassword(password: String): FieldValidationResult? {
        return when {
            // Lengths 0 to 2 fail, so "ab" gives PASSWORD_LENGTH and "abc" passes.
            password.length < 3 -> FieldValidationResult.PASSWORD_LENGTH
            else -> null
        }
    }
}
