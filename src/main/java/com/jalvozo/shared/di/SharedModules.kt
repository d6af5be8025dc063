/*
 * Groups the database and network Koin modules so they can be loaded together.
 */
package com.jalvozo.shared.di

val sharedModules = listOf(databaseModule, networkModule)
