/*
 * Builds the SharedPreferences key from the enum constant's name.
 */
package com.jalvozo.shared.retrofit.services

fun Endpoint.getKey(): String {
    return "update_key:${this.name}"
}
