/*
 * Declares the database file name and a top-level IO coroutine dispatcher.
 */
package com.jalvozo.shared.common

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

const val ROOM_NAME = "jalvozo.db"

val bgDispatcher: CoroutineDispatcher = Dispatchers.IO
