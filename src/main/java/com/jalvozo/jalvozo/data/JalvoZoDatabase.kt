/*
 * Declares the Room database with PublicUser and FullProduct tables, exposes their DAOs, and hands
 * out a cached instance through getDatabase.
 */
package com.jalvozo.jalvozo.data

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.jalvozo.jalvozo.data.products.local.ProductsDao
import com.jalvozo.jalvozo.data.profile.local.ProfileDao
import com.jalvozo.jalvozo.model.FullProduct
import com.jalvozo.jalvozo.model.PublicUser

@Database(entities = [PublicUser::class, FullProduct::class], version = JalvoZoDatabase.DB_VERSION)
abstract class JalvoZoDatabase : RoomDatabase() {
    companion object {
        /**
         * Schema changes need this raised; with destructive fallback and no migrations, Room then
         * drops and recreates the tables, losing cached rows.
         */
        const val DB_VERSION = 3

        @Volatile
        private var INSTANCE: JalvoZoDatabase? = null
        fun getDatabase(context: Context): JalvoZoDatabase {
            // Reuses INSTANCE when it is set; otherwise builds under the companion's lock from the
            // application context, so no Activity is held, and caches the result.
            val database = INSTANCE ?: synchronized(this) {
                Room.databaseBuilder(
                    context.applicationContext,
                    JalvoZoDatabase::class.java, "jalvozo-storage.db"
                ).fallbackToDestructiveMigration().build().also { INSTANCE = it }
            }
            return database
        }
    }

    abstract fun productsDao(): ProductsDao
    abstract fun profileDao(): ProfileDao
}
