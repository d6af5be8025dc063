/*
 * Moshi conversions that write RegionType as a lowercase JSON string and read it back in any
 * letter case.
 */
package com.jalvozo.shared.retrofit.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.jalvozo.shared.model.enums.RegionType
import java.util.Locale

class EnumAdapters {
    /**
     * Upper-casing with a fixed locale avoids locale-specific case rules; a string matching no
     * constant makes valueOf throw IllegalArgumentException.
     */
    @FromJson
    fun fromRegionTypeJson(type: String) = RegionType.valueOf(type.toUpperCase(Locale.ENGLISH))

    @ToJson
    fun toRegionTypeJson(type: RegionType) = type.name.toLowerCase(Locale.ENGLISH)
}
