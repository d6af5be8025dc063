/*
 * Declares the Room database for regions, user config and categories. It registers the enum and
 * list converters so that those column types can be stored as text.
 */
package com.jalvozo.shared.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.jalvozo.shared.model.room.Category
import com.jalvozo.shared.model.room.Region
import com.jalvozo.shared.model.room.UserConfig

/**
 * Any schema change needs a version bump, and because createDatabase has no migrations, a bump
 * wipes the stored rows.
 */
@Database(entities = [Region::class, UserConfig::class, Category::class], version = 7)
@TypeConverters(RoomEnumConverters::class, RoomArrayConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun regionDao(): RegionDao
    abstract fun userConfigDao(): UserConfigDao
    abstract fun categoryDao(): CategoryDao
}
