/*
 * Currencies with display symbols; fromCode returns KGS only for "KGS", otherwise USD.
 */
package com.jalvozo.jalvozo.model

enum class ECurrency(val symbol: String) {
    KGS("KGS"),
    USD("$");

    companion object {
        fun fromCode(code: String): ECurrency {
            return when(code) {
                KGS.toString() -> KGS
                else -> USD
            }
        }
    }
}
