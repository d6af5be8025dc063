/*
 * Holds the file name of the app's local database as one compile-time constant.
 */
package com.jalvozo.jalvozo.common

const val DB_NAME = "jalvozo-storage.db"
