/*
 * Stores RegionType as its constant name and maps it back when reading.
 */
package com.jalvozo.shared.db

import androidx.room.TypeConverter
import com.jalvozo.shared.model.enums.RegionType

class RoomEnumConverters {

    companion object {
        @JvmStatic
        @TypeConverter
        fun fromRegionType(type: RegionType): String {
            return type.name
        }

        @JvmStatic
        @TypeConverter
        fun toRegionType(type: String): RegionType {
            // An unknown or renamed stored name loads as COUNTRY rather than failing the whole
            // read.
            return try {
                RegionType.valueOf(type)
            } catch (e: Exception) {
                RegionType.COUNTRY
            }
        }
    }

}
