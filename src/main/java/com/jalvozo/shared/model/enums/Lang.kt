/*
 * Each language constant carries its string code, e.g. KG holds "ky".
 */
package com.jalvozo.shared.model.enums

enum class Lang(val value: String) {
    KG("ky"),
    RU("ru")
}
