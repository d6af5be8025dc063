/*
 * Stores List<Long> columns as JSON text using Moshi. The adapter is built once, lazily, and
 * shared by both directions.
 */
package com.jalvozo.shared.db

import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class RoomArrayConverter {
    companion object {
        private val moshi: Moshi by lazy {
            Moshi.Builder().build()
        }
        private val adapter: JsonAdapter<List<Long>> by lazy {
            // The boxed Long type is needed for Moshi to resolve an adapter for
            // List<java.lang.Long>.
            val type = Types.newParameterizedType(List::class.java, Long::class.javaObjectType)
            moshi.adapter(type)
        }

        @TypeConverter
        @JvmStatic
        @Throws(IOException::class)
        fun toListLong(value: String): List<Long> {
            // Text that decodes to JSON null becomes an empty list, while malformed text throws;
            // for example, "[3,5]" gives listOf(3L, 5L).
            return adapter.fromJson(value) ?: emptyList()
        }

        @TypeConverter
        @JvmStatic
        fun fromListLong(list: List<Long>): String {
            return adapter.toJson(list)
        }
    }
}
