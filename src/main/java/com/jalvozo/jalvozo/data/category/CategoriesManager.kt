/*
 * Serves category data from CategoryApiClient and caches it in memory: the root list is kept after
 * its first successful fetch, and single categories are cached by id. getCategoriesBefore reuses
 * that cache while it climbs parent links with blocking lookups. Parameters are fetched on every
 * call.
 */
package com.jalvozo.jalvozo.data.category

import com.jalvozo.jalvozo.model.Category
import com.jalvozo.jalvozo.model.CategoryParameter
import com.jalvozo.jalvozo.model.SingleCategory
import io.reactivex.Single

class CategoriesManager(private val apiClient: CategoryApiClient) {

    private val categoriesCache = HashMap<Int, SingleCategory>()
    /**
     * Stays null until a fetch succeeds, so a failed fetch is retried on the next call.
     */
    private var rootCategories: List<Category>? = null

    fun getCategories(): Single<List<Category>> {
        return rootCategories?.let {
            Single.just(it)
        } ?: apiClient.getCategories().doOnSuccess { rootCategories = it }
    }

    // Walks up the parent chain and returns the path from the root down to the given category
    fun getCategoriesBefore(id: Int): Single<List<SingleCategory>> {
        // The blocking lookups run on subscription. Example: 7 has parent 3, 3 has parent 1, and 1
        // has none; the result fills as [7, 3, 1] and is reversed to [1, 3, 7].
        return Single.fromCallable {
            val result = ArrayList<SingleCategory>()
            var parent: SingleCategory?
            parent = getCategory(id).blockingGet()
            parent?.let { result.add(it) }
            while (parent?.parent != null) {
                // A failed parent lookup ends the walk and keeps the partial path. Only a failure
                // of the first lookup, which sits outside this try, fails the Single.
                try {
                    parent = getCategory(parent.parent!!).blockingGet()
                    parent?.let { result.add(it) }
                } catch (e: Exception) {
                    parent = null
                }
            }
            result.reversed()
        }
    }

    fun getCategory(id: Int): Single<SingleCategory> {
        return if (categoriesCache.containsKey(id)) {
            Single.just(categoriesCache[id])
        } else {
            apiClient.getCategory(id).doOnSuccess {
                categoriesCache[id] = it
            }
        }
    }

    fun getCategoryParameters(id: Int): Single<List<CategoryParameter>> {
        return apiClient.getCategoryParameters(id)
    }

}
