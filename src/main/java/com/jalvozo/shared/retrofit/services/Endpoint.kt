/*
 * Identifies the remote data sets whose last fetch time is tracked.
 */
package com.jalvozo.shared.retrofit.services

enum class Endpoint {
    CATEGORIES,
    REGIONS
}
