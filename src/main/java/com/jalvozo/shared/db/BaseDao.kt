/*
 * Holds the write operations that each DAO here inherits, so no DAO has to redeclare them.
 */
package com.jalvozo.shared.db

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

abstract interface BaseDao<T> {
    /**
     * REPLACE deletes an existing row that has the same key and then inserts the new one; the Long
     * returned is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(data: T): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertList(data: List<T>)


    @Update
    abstract suspend fun update(data: T)

    @Delete
    abstract suspend fun delete(data: T)

}
