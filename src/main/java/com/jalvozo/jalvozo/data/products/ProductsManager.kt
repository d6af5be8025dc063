/*
 * ProductsManager fronts the product API, local product storage and the elastic search client, and
 * keeps in-memory state that the UI reads: a cache of full products plus favorites and likes maps
 * keyed by product id. Every product it fetches is stamped with isFavorite and isLiked from those
 * maps, and its owner is pushed into the profile cache. Mutating calls emit Unit on the matching
 * subject so observers reload. The first getProducts call loads favorites before listing. Any
 * sign-in state change wipes the caches.
 */
package com.jalvozo.jalvozo.data.products

import com.jalvozo.jalvozo.data.auth.AuthManager
import com.jalvozo.jalvozo.data.elastic.ElasticApiClient
import com.jalvozo.jalvozo.data.products.local.ProductsLocalStorage
import com.jalvozo.jalvozo.data.products.remote.ProductsResponse
import com.jalvozo.jalvozo.data.profile.ProfileManager
import com.jalvozo.jalvozo.model.ElasticModel
import com.jalvozo.jalvozo.model.FullProduct
import com.jalvozo.jalvozo.model.NewProduct
import com.jalvozo.jalvozo.model.ShortProduct
import com.jalvozo.jalvozo.utils.rx.ioSubscribe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class ProductsManager(
    private val authManager: AuthManager,
    private val profileManager: ProfileManager,
    private val apiClient: ProductsApiClient,
    private val localStorage: ProductsLocalStorage,
    private val elasticApiClient: ElasticApiClient
) {
    /**
     * Holds the sign-in subscription and the fire-and-forget favorite and like refreshes started
     * by syncFavorites and syncLikes.
     */
    private val disposables = CompositeDisposable()

    /**
     * Filled only from remote responses through updateFullProductCache, so it holds the latest
     * server copy per id and is never written to disk here.
     */
    private val fullProductsCache = HashMap<Int, FullProduct>()

    /**
     * Keyed by product id; favorites is a live view of its values, not a copy.
     */
    val favoritesMap = HashMap<Int, ShortProduct>()
    val favorites
        get() = favoritesMap.values

    val likesMap = HashMap<Int, ShortProduct>()
    val likes
        get() = likesMap.values

    /**
     * These subjects carry no data; an emission only tells listeners that the matching list is
     * stale.
     */
    val productsSyncSubject = PublishSubject.create<Unit>()
    val favoritesSyncSubject = PublishSubject.create<Unit>()
    val likesSyncSubject = PublishSubject.create<Unit>()

    init {
        // The emitted value is ignored, so signing in and signing out both clear the maps.
        disposables.add(authManager.signInStateSubject.subscribe { clear() })
    }

    /**
     * Set only after getProducts loads favorites successfully; it stays true afterwards.
     */
    private var favoritesInitialized = false

    fun getElasticResult(str: String): Single<ArrayList<ElasticModel>> =
        elasticApiClient.getElasticResult(str)

    fun clear() {
        fullProductsCache.clear()
        favoritesMap.clear()
        likesMap.clear()
    }

    // region Fetch functions

    private fun remoteProduct(productId: Int, storeToDb: Boolean = false) =
        apiClient.getProduct(productId)
            .map {
                // Persisting happens before the flags below are set, so the stored copy carries
                // whatever flag values the response had.
                if (storeToDb) localStorage.setProducts(listOf(it))

                updateFullProductCache(it)
                // Flags reflect the maps at the moment the response arrives; before favorites
                // load, isFavorite is false.
                it.isFavorite = favoritesMap.containsKey(it.id)
                it.isLiked = likesMap.containsKey(it.id)
                it
            }

    /**
     * Emits a quick copy, then the fresh one. For id 5 already in memory, subscribers get two
     * items: the cached product and then the remote result.
     */
    fun getProduct(productId: Int, storeToDb: Boolean = false): Observable<FullProduct> {
        val remote = remoteProduct(productId, storeToDb).toObservable()

        return if (fullProductsCache.containsKey(productId))
            Observable.concat(Observable.just(fullProductsCache[productId]!!), remote)
        else {
            // A synchronous disk read on the caller's thread; a failed read is swallowed and
            // treated as no local copy.
            val disk = try { localStorage.getProduct(productId).blockingGet() } catch (e: Exception) { null }
            if (disk != null) Observable.concat(Observable.just(disk), remote)
            else remote
        }
    }

    // endregion

    // region My products

    private fun remoteMyProduct(productId: Int) =
        apiClient.getMyProduct(productId)
            .map {
                updateFullProductCache(it)
                it.isFavorite = favoritesMap.containsKey(it.id)
                it.isLiked = likesMap.containsKey(it.id)
                it
            }

    /**
     * Unlike getProduct there is no disk fallback, and includeCache = false forces a network-only
     * result.
     */
    fun getMyProduct(productId: Int, includeCache: Boolean = true): Observable<FullProduct> {
        return if (fullProductsCache.containsKey(productId) && includeCache)
            Observable.concat(Observable.just(fullProductsCache[productId]!!), remoteMyProduct(productId).toObservable())
        else remoteMyProduct(productId).toObservable()
    }

    /**
     * Each listed product's owner is pushed into the profile cache; the response itself is passed
     * through unchanged.
     */
    fun getMyProducts() = apiClient.getMyProducts()
        .doOnSuccess { r -> r.results.forEach { profileManager.updateProfilesCache(it.user) } }

    fun getMaxPrice(currency: String) = apiClient.maxPrice(currency)

    // endregion

    // region Cache manipulating

    private fun updateFullProductCache(product: FullProduct) {
        // The owner profile is refreshed first; the cache entry for the same id is then
        // overwritten.
        if (product.user != null) profileManager.updateProfilesCache(product.user!!)

        fullProductsCache[product.id] = product
    }

    // endregion

    // region Main routes

    fun getProducts(params: ProductFilters): Single<ProductsResponse> {
        return if (favoritesInitialized) getProductsInternal(params)
        else {
            // A favorites failure is turned into Unit, so the listing still loads;
            // favoritesInitialized stays false and the next call tries again.
            getFavorites()
                .doOnSuccess { favoritesInitialized = true }
                .map { Unit }
                .onErrorReturnItem(Unit)
                .flatMap { getProductsInternal(params) }
        }
    }

    private fun getProductsInternal(params: ProductFilters) =
        apiClient.getProducts(params).map { r  ->
            r.results.forEach {
                profileManager.updateProfilesCache(it.user)
                it.isFavorite = favoritesMap.containsKey(it.id)
                it.isLiked = likesMap.containsKey(it.id)
            }
            r
        }

    fun getUserProducts(userId: Int): Single<ProductsResponse> {
        // Only one request is made with limit 200, so a user with more products gets only that
        // first page.
        val params = ProductFilters(limit = 200, user = userId)
        return apiClient.getProducts(params).map {
            it.results.forEach {
                profileManager.updateProfilesCache(it.user)
                it.isFavorite = favoritesMap.containsKey(it.id)
                it.isLiked = likesMap.containsKey(it.id)
            }
            it
        }
    }

    fun uploadPhoto(photo: ByteArray) = apiClient.uploadPhoto(photo)

    /**
     * Listeners are notified only when the server call succeeds, not on error.
     */
    fun createProduct(newProduct: NewProduct) = apiClient.createProduct(newProduct).doOnSuccess { productsSyncSubject.onNext(Unit) }

    fun editProduct(productId: Int, newProduct: NewProduct) = apiClient.editProduct(productId, newProduct).doOnSuccess { productsSyncSubject.onNext(Unit) }

    fun setProductState(productId: Int, state: String) = apiClient.setProductState(productId, state).doOnSuccess { productsSyncSubject.onNext(Unit) }

    fun deleteProduct(productId: Int) = apiClient.deleteProduct(productId).doOnComplete { productsSyncSubject.onNext(Unit) }

    fun upvoteProduct(productId: Int) = apiClient.upvoteProduct(productId).doOnSuccess { productsSyncSubject.onNext(Unit) }

    /**
     * doFinally runs on success and on failure, so favorites are re-fetched either way.
     */
    fun addToFavorites(productId: Int) = apiClient.addToFavorites(productId).doFinally { syncFavorites() }.toSingle()

    fun claimProduct(productId: Int, message: String) = apiClient.claimProduct(productId, message)

    // endregion

    // region Favorites

    fun deleteFavorite(productId: Int) = apiClient.removeFromFavorites(productId).doFinally {
        // The entry is removed and listeners notified even if the server request failed.
        favoritesMap.remove(productId)
        favoritesSyncSubject.onNext(Unit)
    }.toSingle()

    fun deleteAllFavorite() = apiClient.deleteAllFavorites().doFinally {
        favoritesMap.clear()
        favoritesSyncSubject.onNext(Unit)
    }.toSingle()

    /**
     * Response entries are merged into favoritesMap; ids absent from the response are not removed
     * here.
     */
    fun getFavorites(): Single<ProductsResponse> = apiClient.getFavorites().map { r  ->
        r.results.forEach {
            profileManager.updateProfilesCache(it.user)
            favoritesMap[it.id] = it
            it.isFavorite = true
        }

        // Emitted after the map is updated, so listeners reading favorites see the new entries.
        favoritesSyncSubject.onNext(Unit)

        r
    }

    /**
     * The result is discarded; getFavorites updates the map and emits on favoritesSyncSubject
     * itself.
     */
    private fun syncFavorites() = getFavorites().ioSubscribe(disposables, {})

    // endregion

    // region Likes

    fun likeProduct(productId: Int) = apiClient.likeProduct(productId).doFinally { syncLikes() }.toSingle()

    /**
     * Same pattern as deleteFavorite: local removal and notification happen whatever the server
     * outcome.
     */
    fun unlikeProduct(productId: Int) = apiClient.unlikeProduct(productId).doFinally {
        likesMap.remove(productId)
        likesSyncSubject.onNext(Unit)
    }.toSingle()

    /**
     * Same merge as getFavorites, writing into likesMap and marking each item liked.
     */
    fun getLikes(): Single<ProductsResponse> = apiClient.getLikes().map { r  ->
        r.results.forEach {
            profileManager.updateProfilesCache(it.user)
            likesMap[it.id] = it
            it.isLiked = true
        }

        likesSyncSubject.onNext(Unit)

        r
    }

    /**
     * Started from likeProduct after the request ends, so likesMap picks up the new like from the
     * server list.
     */
    private fun syncLikes() = getLikes().ioSubscribe(disposables, {})

    // endregion

    // region Stats

    fun getStats(productId: Int) = apiClient.getStats(productId).doOnSuccess {  }

    // endregion

    // region Reviews

    fun getReviews(productId: Int) = apiClient.getReviews(productId).doOnSuccess { }

    /**
     * Review calls pass straight through to the API client and emit on none of the sync subjects.
     */
    fun deleteReview(productId: Int, reviewId: Int) = apiClient.deleteReview(productId, reviewId).doOnSuccess {  }

    fun createReview(productId: Int, rating: Int, review: String) = apiClient.createReview(productId, rating, review)

    fun editReview(productId: Int, reviewId: Int, rating: Int, review: String) = apiClient.editReview(productId, reviewId, rating, review)

    fun replyReview(productId: Int, reviewId: Int, response: String) = apiClient.replyReview(productId, reviewId, response)

    fun claimReview(productId: Int, reviewId: Int, message: String) = apiClient.claimReview(productId, reviewId, message)

    // endregion
}
