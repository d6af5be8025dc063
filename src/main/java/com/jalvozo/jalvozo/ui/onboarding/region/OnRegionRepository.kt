/*
 * Serves the region screens. Children of a parent region are read from the local database and
 * refreshed from the network through NetworkBoundResource. The user's chosen region is stored in
 * the saved user config.
 */
package com.jalvozo.jalvozo.ui.onboarding.region

import androidx.lifecycle.LiveData
import com.jalvozo.shared.common.BaseRepository
import com.jalvozo.shared.common.bgDispatcher
import com.jalvozo.shared.db.RegionDao
import com.jalvozo.shared.db.UserConfigDao
import com.jalvozo.shared.model.room.Region
import com.jalvozo.shared.model.room.UserConfig
import com.jalvozo.shared.resource.NetworkBoundResource
import com.jalvozo.shared.result.Resource
import com.jalvozo.shared.retrofit.ApiResponse
import com.jalvozo.shared.retrofit.services.Endpoint
import com.jalvozo.shared.retrofit.services.RegionService
import com.jalvozo.shared.retrofit.services.ShouldFetchUtil
import kotlinx.coroutines.withContext

class OnRegionRepository(
    private val regionService: RegionService,
    private val regionDao: RegionDao,
    private val userConfigDao: UserConfigDao,
    private val shouldFetchUtil: ShouldFetchUtil
) : BaseRepository() {

    fun fetchRegions(parentId: Long): LiveData<Resource<List<Region>>> {
        return object : NetworkBoundResource<List<Region>, List<Region>>(viewModelScope) {
            override fun loadFromDb(): LiveData<List<Region>> = regionDao.getRegionsByParent(parentId)
            /**
             * When there are no cached rows for this parent, the list is always fetched. Otherwise
             * ShouldFetchUtil decides from the last saved fetch time for REGIONS.
             */
            override fun shouldFetch(data: List<Region>?): Boolean = if (data.isNullOrEmpty()) true else shouldFetchUtil.shouldFetch(Endpoint.REGIONS)
            /**
             * The request takes no parentId. The filtering by parent happens only in loadFromDb.
             */
            override fun createCall(): LiveData<ApiResponse<List<Region>>> = regionService.fetchRegions()
            override suspend fun saveCallResult(item: List<Region>) {
                regionDao.insertList(item)
                // The fetch time is recorded after the insert, so an insert that fails leaves no
                // timestamp.
                shouldFetchUtil.saveCallResultTime(Endpoint.REGIONS)
            }
        }.asLiveData()
    }


    suspend fun saveSelectedRegion(
        regionId: Long
    ) = withContext(bgDispatcher) {
        // When no config is stored yet, a default UserConfig is created, so the first selection
        // still saves.
        val userConfig = userConfigDao.getUserConfigSuspend() ?: UserConfig()
        userConfig.endRegionId = regionId
        // Only endRegionId is changed, so the other fields of the existing config are kept.
        userConfigDao.insert(userConfig)
    }
}
