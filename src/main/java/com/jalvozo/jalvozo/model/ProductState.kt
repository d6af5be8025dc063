/*
 * Lists the product states and parses raw strings into them.
 */
package com.jalvozo.jalvozo.model

/**
 * Статусы продукта
 */
enum class ProductState {
    ACTIVE,      // Активен
    INACTIVE,    // Неактивен
    ON_REVIEW;   // На рассмотрении

    companion object {
        /**
         * Only "active" and "on_review" are matched; every other string maps to INACTIVE.
         */
        fun fromString(raw: String): ProductState = when (raw) {
            "active" -> ACTIVE
            "on_review" -> ON_REVIEW
            else -> INACTIVE
        }
    }
}
