/*
 * Holds the API version string as a single compile-time constant.
 */
package com.jalvozo.jalvozo.core.network

object ApiConfig {
    const val version = "v1"
}
