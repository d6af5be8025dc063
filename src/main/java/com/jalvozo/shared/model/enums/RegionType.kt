/*
 * Lists six region kinds as plain constants with no extra data.
 */
package com.jalvozo.shared.model.enums

enum class RegionType {
    COUNTRY, REGION, CITY, DISTRICT, PGT, AIMAK
}
