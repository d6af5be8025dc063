/*
 * Backs a product search screen: it copies the filter state (query, category, location, price,
 * currency, options) from AppSessionCache and AppPreferences, loads paged products, category
 * chips, top businesses and the picked location, and exposes them as LiveData and one-shot events.
 * Reset paths (refresh, onQuery, onLocationPick) clear the list and offset and then call
 * loadNext(true). onCategoryPick writes the new category to AppSessionCache and emits syncSubject.
 * The init block listens to syncSubject, reloads the cached state and calls syncData, which
 * reloads everything. Each product request is tagged through mRequest, so only the newest response
 * changes the list.
 */
package com.jalvozo.jalvozo.presentation.search

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.network.NetworkStateManager
import com.jalvozo.jalvozo.core.ui.CoreViewModel
import com.jalvozo.jalvozo.core.ui.SingleLiveEvent
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.data.AppSessionCache
import com.jalvozo.jalvozo.data.auth.AuthManager
import com.jalvozo.jalvozo.data.business.BusinessesManager
import com.jalvozo.jalvozo.data.category.CategoriesManager
import com.jalvozo.jalvozo.data.locations.LocationsManager
import com.jalvozo.jalvozo.data.products.ProductFilters
import com.jalvozo.jalvozo.data.products.ProductsManager
import com.jalvozo.jalvozo.model.Business
import com.jalvozo.jalvozo.model.ElasticModel
import com.jalvozo.jalvozo.model.ShortProduct
import com.jalvozo.jalvozo.model.SingleLocation
import com.jalvozo.jalvozo.presentation.search.adapter.HorizontalCategoryItem
import com.jalvozo.jalvozo.utils.Logger
import com.jalvozo.jalvozo.utils.isValidIndex
import com.jalvozo.jalvozo.utils.rx.ioSubscribe
import com.jalvozo.jalvozo.utils.rx.uiSubscribe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchViewModel(private val authManager: AuthManager = App.authManager,
                      private val locationsManager: LocationsManager = App.locationsManager,
                      private val productsManager: ProductsManager = App.productsManager,
                      private val businessesManager: BusinessesManager = App.businessesManager,
                      private val categoriesManager: CategoriesManager = App.categoriesManager,
                      private val networkStateManager: NetworkStateManager = App.networkStateManager) : CoreViewModel() {

    val query = MutableLiveData<String>("")
    val location = MutableLiveData<SingleLocation>()
    val products = MutableLiveData<List<ShortProduct>>()
    val businesses = MutableLiveData<List<Business>>()
    /**
     * The Boolean says whether back should move up a level. The root list always posts false, and
     * a sub-category list posts !isReset. handleBackPressed reads it.
     */
    val categories = MutableLiveData<Pair<List<HorizontalCategoryItem>, Boolean>>()
    val isLoading = MutableLiveData(false)
    val isEmpty = MutableLiveData(false)
    val categoryTitle = MutableLiveData<String>("")
    val isSubCategory = MutableLiveData<Boolean>(false)
    val elasticList = MutableLiveData<ArrayList<ElasticModel>>()

    val openProductEvent = SingleLiveEvent<Int>()
    val openUserProfileEvent = SingleLiveEvent<Int>()
    val openBusinessProfileEvent = SingleLiveEvent<Int>()
    val syncProductEvent = SingleLiveEvent<Int>()
    val openProductChatEvent = SingleLiveEvent<Int>()
    val resetScrollEvent = SingleLiveEvent<Unit>()
    val focusInputEvent = SingleLiveEvent<Unit>()

    /**
     * The setter mirrors every change into isLoading with postValue, so it can be set from any
     * thread.
     */
    private var mLoading = false
        set(value) {
            field = value
            isLoading.postValue(value)
        }
    /**
     * Pagination callbacks and the network and session-sync handlers read this value on the
     * main thread.
     */
    @Volatile
    private var mOffset = 0
    /**
     * These are snapshots of the session filters. They change only here, in the syncSubject
     * handler, in onQuery and in onLocationPick. loadNext reads them, not the cache.
     */
    private var mCurrentQuery = AppSessionCache.query
    private var mCurrency = AppSessionCache.currency
    private var mPriceRange = AppSessionCache.priceRange
    private var mIsInRoot = true
    private var mCategory = AppSessionCache.category
    private var mOptions = AppSessionCache.options
    private var mPickedLocation = AppPreferences.pickedLocation
    /**
     * Holds the filters object of the newest request, and loadNext compares responses to it by
     * identity.
     */
    @Volatile
    private var mRequest: ProductFilters? = null

    /**
     * Set to the resolved category id in onCategoryPick, or -1 when it resolves to none.
     */
    var selectedCategory = -1

    private val mProducts = mutableListOf<ShortProduct>()

    init {
        uiSubscribe(networkStateManager.networkStateUpdateSubject, disposables, {
            // Reloads only while no page has loaded yet (offset 0), so reconnecting after results
            // are shown does not reset the list.
            if (networkStateManager.isConnected && mOffset == 0) syncData()
        })

        disposables.add(AppPreferences.locationUpdateSubject.subscribe {
            onLocationPick(it)
        })

        ioSubscribe(productsManager.favoritesSyncSubject, disposables, {
            // Rebuilds every loaded product's isFavorite from favoritesMap and posts the same list
            // instance again.
            mProducts.forEachIndexed { index, product ->
                mProducts[index] = product.copy(isFavorite = productsManager.favoritesMap.containsKey(product.id))
            }
            products.postValue(mProducts)
        }, {
            Logger.e(it)
        })

        disposables.add(AppSessionCache.syncSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Runs on the main thread because of observeOn, so query.value can be set
                // directly. All snapshots are refreshed before syncData reads them.
                resetScrollEvent.call()
                mPickedLocation = AppSessionCache.pickedLocation
                mCurrentQuery = AppSessionCache.query
                mCategory = AppSessionCache.category
                mPriceRange = AppSessionCache.priceRange
                mCurrency = AppSessionCache.currency
                mOptions = AppSessionCache.options
                query.value = mCurrentQuery
                syncData()
            })

        syncData()
        loadLikes()
    }

    private fun syncData() {
        syncLocation()
        syncCategories()
        syncBusinesses()
        refresh()
    }

    fun handleBackPressed(): Boolean {
        // When the chips show a sub-level, picking position 0 (the root chip) moves up a level,
        // and true tells the caller that back was handled.
        val state = categories.value?.second ?: false
        if (state) {
            onCategoryPick(0)
        }
        return state
    }

    fun getElasticResult(str: String) {
        ioSubscribe(productsManager.getElasticResult(str), disposables, {
            elasticList.postValue(it)
        }, {
            Log.e("elasticError", "${it.message} ${it.localizedMessage}")
        })
    }

    private fun syncBusinesses() {
        // Reads AppSessionCache.category directly, not the mCategory snapshot. A non-positive id
        // hides the sub-category section at once.
        if (AppSessionCache.category > 0) {
            ioSubscribe(businessesManager.getTopBusinesses(AppSessionCache.category), disposables, {
                businesses.postValue(it.results)
                isSubCategory.postValue(!(it.results.isNullOrEmpty()))
            })
        } else {
            isSubCategory.value = false
        }
    }

    private fun loadLikes() {
        // Clears likes first, so a signed-out user keeps an empty map.
        productsManager.likesMap.clear()
        if (authManager.isSignedIn()) {
            uiSubscribe(productsManager.getLikes(), disposables, {})
        }
    }

    private fun syncCategories() {
        if (AppSessionCache.category > 0) {
            mIsInRoot = false
            // A category with no children is replaced by its parent, so a leaf shows its siblings.
            // A null parent requests category -1.
            ioSubscribe(categoriesManager.getCategory(AppSessionCache.category).flatMap {
                if (it.children.isEmpty()) categoriesManager.getCategory(it.parent ?: -1)
                else Single.just(it)
            }, disposables, {
                // Example: pickedCategory 3, and the loaded category has no parent, so isReset is
                // true and the posted flag is false, which means back is not consumed.
                val isReset = AppPreferences.pickedCategory > 0 && it.parent == null
                // Top-level categories use childrenWithRoot and others use
                // childrenWithRootNoBusiness. In both, index 0 is marked as the root chip, and
                // every other chip gets true as its second argument.
                val list = if (it.parent == null) it.childrenWithRoot.mapIndexed { index, category ->
                    HorizontalCategoryItem(category, index != 0, index == 0)
                } else it.childrenWithRootNoBusiness.mapIndexed { index, category ->
                    HorizontalCategoryItem(category, index != 0, index == 0)
                }
                categories.postValue(list to !isReset)
            })
        } else {
            mIsInRoot = true
            // With no category picked, the list has no root chip.
            ioSubscribe(categoriesManager.getCategories(), disposables, {
                categories.postValue(it.map {
                    HorizontalCategoryItem(it, isRoot = false)
                } to false)
            })
        }
    }

    private fun syncLocation() {
        // Uses the mPickedLocation snapshot, so callers update it before calling.
        ioSubscribe(locationsManager.getLocation(mPickedLocation), disposables, {
            location.postValue(it)
        })
    }

    fun refresh() {
        // The loading guard is cleared before clearing the list, so loadNext(true) runs even while
        // an older request is in flight; only the latest request's results are kept.
        mLoading = false
        // Clearing the list and offset together makes the next page start from zero.
        mProducts.clear()
        mOffset = 0
        loadNext(true)
    }

    fun onQuery(query: String) {
        // A new query is let through even while a page is loading. The query is ignored when it
        // matches the current one, which avoids resetting the list on repeated input.
        if (mCurrentQuery != query) {
            mLoading = false
            mCurrentQuery = query
            mProducts.clear()
            mOffset = 0
            loadNext(true)
        }
    }

    fun onCategoryPick(position: Int) {
        // An index outside the current list does nothing.
        if (categories.value?.first.isValidIndex(position)) {
            categories.value?.first?.let { categories ->
                val item = categories[position]
                // Example: the chips are the children of category 5, whose parent is 2. Tapping
                // position 0 (the root chip for 5) gives categoryId 2 when pickedCategory is not
                // positive or 5 has a parent, which moves one level up. Any other chip gives its
                // own id.
                val categoryId = if (mIsInRoot) {
                    item.category.id
                } else if (!mIsInRoot && position == 0 && item.isRoot) {
                    if (AppPreferences.pickedCategory <= 0 || item.category.parent != null) item.category.parent
                    else item.category.id
                } else {
                    item.category.id
                }
                // A null parent becomes -1, which syncCategories treats as the root list.
                AppSessionCache.category = categoryId ?: -1
                AppPreferences.filterBusiness = item.category.isBusiness
                // This emission reaches the init handler, which reloads all data with the new
                // category.
                AppSessionCache.syncSubject.onNext(Unit)
                categoryTitle.postValue(item.category.localizedTitle)
                selectedCategory = categoryId ?: -1
            }
        }
    }

    fun onLocationPick(locationId: Int) {
        // Ignores the location already in use and negative ids.
        if (mPickedLocation != locationId && locationId >= 0) {
            AppSessionCache.pickedLocation = locationId
            mPickedLocation = locationId
            syncLocation()
            mLoading = false
            mProducts.clear()
            mOffset = 0
            loadNext(true)
        }
    }

    fun loadNext(initial: Boolean = false) {
        // A non-initial call runs only when products are already loaded, so scroll callbacks on an
        // empty result do not fetch.
        if (!mLoading && (initial || mProducts.size > 0)) {
            isNetworkError.postValue(false)
            mLoading = true
            val isBusiness = AppPreferences.filterBusiness || AppPreferences.filterSettingsBusiness
            // The category filter is null whenever there is query text. Otherwise it is mCategory
            // when it is above -1 (0 included), else AppPreferences.selectedCategories.
            val filters = ProductFilters(mCurrentQuery, offset = mOffset, currency = mCurrency, priceRange = mPriceRange,
                location = mPickedLocation, category = if (mCurrentQuery.isNotEmpty()) null
                    else if (mCategory > -1) mCategory.toString() else AppPreferences.selectedCategories,
                options = mOptions.values.toList(), isBusiness = isBusiness, order = AppSessionCache.order)
            mRequest = filters
            uiSubscribe(productsManager.getProducts(filters), disposables, {
                // Drops a response when a newer request has replaced mRequest, and leaves mLoading
                // as the newer request set it.
                if (filters !== mRequest) return@uiSubscribe
                mProducts.addAll(it.results)
                // The offset grows by the number of rows received. Example: after pages of 20 and
                // 15 it is 35.
                mOffset += it.results.size
                mLoading = false
                isEmpty.postValue(mProducts.isEmpty())
                // Posts the same mutable list instance each time.
                products.postValue(mProducts)
            }, {
                if (filters !== mRequest) return@uiSubscribe
                mLoading = false
                handleNetworkError(it)
                Logger.e(it)
            })
        }
    }

    fun onProductClick(position: Int) {
        if (mProducts.isValidIndex(position)) {
            openProductEvent.postValue(mProducts[position].id)
        }
    }

    fun onFavoriteClick(position: Int) {
        if (!authManager.isSignedIn()) {
            authEvent.call()
            return
        }
        if (mProducts.isValidIndex(position)) {
            val product = mProducts[position]
            // The UI is updated optimistically: the flag is flipped below before either call
            // finishes and is not rolled back on error. The delete message shows at once, and the
            // add message only on success. A null completable skips the network call.
            if (product.isFavorite) {
                messageEvent.postValue(R.string.favorite_deleted)
                productsManager.deleteFavorite(product.id)?.let {
                    uiSubscribe(it, disposables, {}, {
                        Logger.e(it)
                    })
                }
            } else {
                productsManager.addToFavorites(product.id)?.let {
                    uiSubscribe(it, disposables, {
                        messageEvent.postValue(R.string.favorite_added)
                    }, {
                        Logger.e(it)
                    })
                }
            }
            mProducts[position] = product.copy(isFavorite = !product.isFavorite)
            // Set synchronously, so this method must run on the main thread.
            products.value = mProducts
        }
    }

    fun onMessageClick(position: Int) {
        if (!authManager.isSignedIn()) {
            authEvent.call()
            return
        }
        if (mProducts.isValidIndex(position)) {
            val product = mProducts[position]
            val id = product.user.id
            // Chat opens unless the product belongs to the stored user. With no stored user it
            // always opens.
            if (AppPreferences.user == null || id != AppPreferences.user?.id) openProductChatEvent.value = product.id
        }
    }

    fun onUserClick(position: Int) {
        if (mProducts.isValidIndex(position)) {
            // Business owners open their business profile by user.business, and others open the
            // user profile by user id.
            if (mProducts[position].user.isBusiness) {
                openBusinessProfileEvent.value = mProducts[position].user.business
            } else {
                openUserProfileEvent.value = mProducts[position].user.id
            }
        }
    }

    fun focusInput() {
        // Posted, so it can be called from any thread.
        focusInputEvent.postValue(Unit)
    }
}
