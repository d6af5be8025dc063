/*
 * Reads and clears the user config, which the queries treat as a single row.
 */
package com.jalvozo.shared.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.jalvozo.shared.model.room.UserConfig

@Dao
interface UserConfigDao : BaseDao<UserConfig> {


    /**
     * Both reads select the whole table; with several rows, Room returns the first, and an empty
     * table gives null.
     */
    @Query("SELECT * FROM UserConfig")
    fun getUserConfig(): LiveData<UserConfig>

    @Query("SELECT * FROM UserConfig")
    suspend fun getUserConfigSuspend(): UserConfig?

    @Query("DELETE FROM UserConfig")
    suspend fun clear()
}
