/*
 * Gives read access to regions, which link to their parent through parentId.
 */
package com.jalvozo.shared.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.jalvozo.shared.model.room.Region

@Dao
interface RegionDao : BaseDao<Region> {

    @Query("SELECT * FROM Region")
    fun getRegions(): LiveData<List<Region>>


    /**
     * Returns only direct children; deeper levels need a call for each level.
     */
    @Query("SELECT * FROM Region where parentId =:parentId")
    fun getRegionsByParent(parentId: Long): LiveData<List<Region>>
}
