/*
 * Serves categories from Room through NetworkBoundResource. The database LiveData is the source of
 * data. A network fetch of all categories runs when the cached list is empty or ShouldFetchUtil
 * reports the endpoint as due; its result is stored and the fetch time is recorded. Sub-categories
 * come only from the database, mapped to items. The user's selected category ids live in the
 * UserConfig row; they are read as LiveData and written on the background dispatcher.
 */
package com.jalvozo.jalvozo.ui.categories

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.jalvozo.shared.common.BaseRepository
import com.jalvozo.shared.common.bgDispatcher
import com.jalvozo.shared.db.CategoryDao
import com.jalvozo.shared.db.UserConfigDao
import com.jalvozo.shared.model.items.CategoryItem
import com.jalvozo.shared.model.items.toItem
import com.jalvozo.shared.model.room.Category
import com.jalvozo.shared.model.room.UserConfig
import com.jalvozo.shared.resource.NetworkBoundResource
import com.jalvozo.shared.result.Resource
import com.jalvozo.shared.retrofit.ApiResponse
import com.jalvozo.shared.retrofit.services.CategoryService
import com.jalvozo.shared.retrofit.services.Endpoint
import com.jalvozo.shared.retrofit.services.ShouldFetchUtil
import kotlinx.coroutines.withContext

class CategoriesRepository(
    private val categoryService: CategoryService,
    private val categoryDao: CategoryDao,
    private val userConfigDao: UserConfigDao,
    private val shouldFetchUtil: ShouldFetchUtil
) : BaseRepository() {

    /**
     * All top categories, with the same network refresh rules as the filtered overload.
     */
    fun fetchTopCategories(): LiveData<Resource<List<Category>>> =
        fetchCategories { categoryDao.getTopCategories() }

    /**
     * Only the given top categories; with no ids saved, all of them.
     */
    fun fetchTopCategories(ids: List<Long>): LiveData<Resource<List<Category>>> =
        fetchCategories {
            if (ids.isEmpty()) categoryDao.getTopCategories() else categoryDao.getTopCategoriesByIds(ids)
        }

    /**
     * Shared by both overloads. Only the database query differs, and the network call always
     * requests the full category list, so a filtered view also refreshes every category.
     */
    private fun fetchCategories(load: () -> LiveData<List<Category>>): LiveData<Resource<List<Category>>> {
        return object : NetworkBoundResource<List<Category>, List<Category>>(viewModelScope) {
            override fun loadFromDb(): LiveData<List<Category>> = load()
            /**
             * Null or empty cached data forces a fetch whatever the last fetch time was.
             * Otherwise, the time-based check in ShouldFetchUtil decides.
             */
            override fun shouldFetch(data: List<Category>?): Boolean =
                if (data.isNullOrEmpty()) true else shouldFetchUtil.shouldFetch(Endpoint.CATEGORIES)
            override fun createCall(): LiveData<ApiResponse<List<Category>>> = categoryService.fetchCategories()
            override suspend fun saveCallResult(item: List<Category>) {
                // The fetch time is saved only after clearInsert returns. If storing throws, the
                // old time stays and a later load fetches again.
                categoryDao.clearInsert(item)
                shouldFetchUtil.saveCallResultTime(Endpoint.CATEGORIES)
            }
        }.asLiveData()
    }

    /**
     * Database only, with no network refresh. Each emitted list is converted to CategoryItem
     * values.
     */
    fun fetchSubCategories(parentId: Long): LiveData<List<CategoryItem>> =
        categoryDao.getSubCategories(parentId).map { list -> list.map { it.toItem() } }

    /**
     * When no config row exists yet, the result is an empty list instead of null.
     */
    fun getSelectedCategoryIds(): LiveData<List<Long>> =
        userConfigDao.getUserConfig().map { it?.selectedCategoryIds ?: emptyList() }

    /**
     * Returns the row id of the saved config, so a positive value means saved.
     */
    suspend fun saveSelectedCategories(ids: List<Long>): Long = withContext(bgDispatcher) {
        // The existing config is reused so its other fields are kept; only the selected ids
        // change. A new UserConfig is created when none is stored.
        val userConfig = userConfigDao.getUserConfigSuspend() ?: UserConfig()
        userConfig.selectedCategoryIds = ids
        // The row id from insert is the result of withContext and so of this function.
        userConfigDao.insert(userConfig)
    }
}
