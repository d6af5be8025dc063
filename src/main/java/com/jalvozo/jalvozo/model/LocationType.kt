/*
 * Maps each JSON location kind to a map zoom level. Wider areas get smaller zooms, and every kind
 * below region shares 9.
 */
package com.jalvozo.jalvozo.model

import com.google.gson.annotations.SerializedName

enum class LocationType(val zoomLevel: Float) {
    @SerializedName("country") COUNTRY(5.5f),
    @SerializedName("region") REGION(7f),
    @SerializedName("city") CITY(9f),
    @SerializedName("district") DISTRICT(9f),
    @SerializedName("pgt") PGT(9f),
    @SerializedName("aimak") AIMAK(9f)
}
