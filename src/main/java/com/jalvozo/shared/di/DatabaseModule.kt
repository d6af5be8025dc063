/*
 * Wires the database into Koin. A single Room database file is built once, and each DAO is exposed
 * as a singleton taken from it. The DAO definitions resolve AppDatabase through get(), so the
 * first DAO request also creates the database.
 */
package com.jalvozo.shared.di

import android.content.Context
import androidx.room.Room
import com.jalvozo.shared.db.AppDatabase
import com.jalvozo.shared.db.CategoryDao
import com.jalvozo.shared.db.RegionDao
import com.jalvozo.shared.db.UserConfigDao
import org.koin.dsl.module

/**
 * With both fallbacks set, a missing migration on upgrade or downgrade drops and recreates the
 * tables, losing all stored data.
 */
internal fun createDatabase(context: Context) =
    Room
        .databaseBuilder(context, AppDatabase::class.java, "jalvozo.db")
        .fallbackToDestructiveMigrationOnDowngrade()
        .fallbackToDestructiveMigration()
        .build()

internal fun createRegionDao(database: AppDatabase) = database.regionDao()
internal fun createUserConfigDao(database: AppDatabase) = database.userConfigDao()
internal fun createCategoryDao(database: AppDatabase) = database.categoryDao()

val databaseModule = module {

    single<AppDatabase> {
        // get() resolves a Context, which must already be registered with Koin.
        createDatabase(get())
    }

    single<RegionDao> {
        createRegionDao(get())
    }

    single<UserConfigDao> {
        createUserConfigDao(get())
    }

    single<CategoryDao> {
        createCategoryDao(get())
    }

}
