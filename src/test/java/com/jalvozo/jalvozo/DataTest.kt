/*
 * Tests of the data layer and app wiring that call the App's managers, API clients, repositories
 * and Koin directly, without screens. They check that every singleton and Koin definition
 * resolves, that an expired access token is refreshed once and a failed refresh logs out, and that
 * a language switch is saved and sent to the profile. They also check product paging and filters,
 * Room round trips through the DAOs, and the hourly fetch throttle. io moves blocking work to the
 * Rx io scheduler because Room refuses the main thread. LiveData.await observes and polls until a
 * value meets a condition.
 */
package com.jalvozo.jalvozo

import androidx.lifecycle.LiveData
import backend.BackendServer
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.data.products.OrderFilter
import com.jalvozo.jalvozo.data.products.ProductFilters
import com.jalvozo.jalvozo.data.profile.ProfileApiClient
import com.jalvozo.jalvozo.ui.categories.CategoriesRepository
import com.jalvozo.shared.db.RegionDao
import com.jalvozo.shared.model.room.Region
import com.jalvozo.shared.result.ResourceStatus
import com.jalvozo.shared.retrofit.services.Endpoint
import com.jalvozo.shared.retrofit.services.ShouldFetchUtil
import com.jalvozo.shared.retrofit.services.getKey
import android.content.SharedPreferences
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The data layer, DI and App start against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class DataTest : AppTest() {

    /**
     * Reads the global Koin on each access instead of keeping one instance.
     */
    private val koin get() = KoinContextHandler.get()

    /** Signs in and waits for the push-token updates each signed-in state sends to the profile (so none races the test). */
    /** Runs [block] off the main thread, as the app's Rx work does (Room refuses the main thread). */
    private fun <T> io(block: () -> T): T = Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()

    private fun <T> LiveData<T>.await(condition: (T) -> Boolean): T {
        // Holds the latest emitted value; the observer stays registered after await returns.
        var last: T? = null
        observeForever { last = it }
        waitUntil { last?.let(condition) == true }
        // last cannot be null here, because a null last keeps the wait's condition false.
        return last!!
    }

    @Test
    fun appStartsAndEveryKoinDefinitionResolves() {
        // Touching each App property also forces it to be built, so a failing initializer shows
        // here.
        listOf<Any>(
            App.instance, App.sharedPreferences, App.database, App.networkStateManager, App.authManager,
            App.profileManager, App.localeManager, App.locationsManager, App.categoriesManager,
            App.businessesManager, App.productsManager, App.chatsManager, App.notificationsManager, App.resourceManager
        ).forEach { assertNotNull(it) }
        // Reaches Koin's internal root-scope definitions so every declared binding is tried, not
        // only those the app uses.
        val definitions = koin._scopeRegistry.rootScope._scopeDefinition.definitions
        // The size check guards against an empty module list passing the loop below.
        assertTrue(definitions.size > 30)
        definitions.forEach { definition ->
            val value = runCatching { koin.get<Any>(definition.primaryType, definition.qualifier, null) }
            assertTrue("${definition.primaryType}: ${value.exceptionOrNull()}", value.getOrNull() != null)
        }
        // The managers Koin hands out are the App's own.
        assertTrue(koin.get<Any>(App.localeManager::class, null, null) === App.localeManager)
        // An identity check (===), so Koin may not build a second manager.
        assertTrue(koin.get<Any>(App.authManager::class, null, null) === App.authManager)
    }

    @Test
    fun expiredAccessIsRefreshedAndFailedRefreshLogsOut() {
        // A guest reads reviews without an Authorization header (an empty bearer token is answered 401).
        assertTrue(App.productsManager.getReviews(1).blockingGet().count >= 0)

        // A sign-in gives a fresh token pair to expire.
        signIn("+996555000001", "secret1")
        val oldAccess = AppPreferences.accessToken
        // Expiring server-side leaves the client holding a token the server now answers with 401.
        BackendServer.expireAccessTokens()
        // 401 -> refresh -> the same request again with the new token.
        assertEquals(1, ProfileApiClient().getProfile().blockingGet().id)
        // The retried request succeeded with a newly stored access token.
        assertNotEquals(oldAccess, AppPreferences.accessToken)
        // A successful refresh keeps the user signed in.
        assertNotNull(AppPreferences.user)

        // A refresh that fails logs the user out; the request's 401 reaches the caller.
        BackendServer.expireAccessTokens()
        // With an unusable refresh token the refresh itself fails.
        AppPreferences.refreshToken = "not-a-token"
        // The original request's error is captured instead of thrown.
        val error = runCatching { ProfileApiClient().getProfile().blockingGet() }.exceptionOrNull()
        assertEquals(401, (error as HttpException).code())
        // Logout clears the stored user and access token.
        assertNull(AppPreferences.user)
        assertEquals("", AppPreferences.accessToken)

        // A later session refreshes again.
        signIn("+996555000001", "secret1")
        // A fresh sign-in restores the refresh path after the logout above.
        BackendServer.expireAccessTokens()
        assertEquals(1, ProfileApiClient().getProfile().blockingGet().id)

        // Requests that meet the 401 together each get their answer with the new token.
        BackendServer.expireAccessTokens()
        // All eight tasks block on this latch and start together, so their requests meet the
        // expired token at about the same time.
        val start = CountDownLatch(1)
        // Eight threads for eight tasks, so none waits for a free thread.
        val pool = Executors.newFixedThreadPool(8)
        val ids = (1..8).map { pool.submit(Callable { start.await(); ProfileApiClient().getProfile().blockingGet().id }) }
        start.countDown()
        // A failed task maps to null, so any request left without an answer breaks the list of
        // eight 1s.
        assertEquals(List(8) { 1 }, ids.map { runCatching { it.get() }.getOrNull() })
        pool.shutdown()
        // The concurrent refreshes must not log the user out.
        assertNotNull(AppPreferences.user)
    }

    @Test
    fun languageSwitchIsSavedAnnouncedAndSentToTheProfile() {
        signIn("+996555000003", "secret3")
        // Picks the language not currently set, so the switch is a real change whatever state
        // earlier tests left.
        val other = if (App.localeManager.isRu()) "ky" else "ru"
        var updates = 0
        // Counts emissions to show one switch announces exactly once.
        App.localeManager.localeUpdateSubject.subscribe { updates++ }

        App.localeManager.setLanguage(other)
        assertEquals(other, App.localeManager.selectedLanguage.key)
        assertEquals(other == "ru", App.localeManager.isRu())
        // Only the new language is marked selected in the list.
        assertEquals(listOf(other), App.localeManager.getLanguages().filter { it.isSelected }.map { it.key })
        assertEquals(1, updates)
        // The profile update happens in the background, so the server is polled for it.
        waitUntil { ProfileApiClient().getProfile().blockingGet().language == other }

        // The same language again changes nothing.
        App.localeManager.setLanguage(other)
        // Repeating the current language emits nothing further.
        assertEquals(1, updates)
    }

    @Test
    fun productsArePagedAndFiltered() {
        // Two pages of two products each: offsets 0 and 2.
        val first = io { App.productsManager.getProducts(ProductFilters(limit = 2, offset = 0)).blockingGet() }
        val second = io { App.productsManager.getProducts(ProductFilters(limit = 2, offset = 2)).blockingGet() }
        assertEquals(2, first.results.size)
        // A non-null next shows more products exist after the first page.
        assertNotNull(first.next)
        // count is the total, so it is the same on both pages.
        assertEquals(first.count, second.count)
        // The pages share no product.
        assertTrue(first.results.map { it.id }.intersect(second.results.map { it.id }).isEmpty())

        // Category 1045 in Bishkek (location 10 and below), 30000..50000 som, cheapest first.
        val filtered = io {
            // The price bounds are fractional, yet every result must fall within 30000..50000.
            App.productsManager.getProducts(
                ProductFilters(
                    category = "1045", location = 10, currency = "KGS",
                    priceRange = 30000.4 to 49999.6, order = OrderFilter.PRICE
                )
            ).blockingGet().results
        }
        // Product 4 matches the filter, product 5 does not.
        assertTrue(filtered.any { it.id == 4 })
        assertFalse(filtered.any { it.id == 5 })
        val prices = filtered.map { it.priceKgs.toDouble() }
        assertTrue(prices.all { it in 30000.0..50000.0 })
        // PRICE order means ascending price.
        assertEquals(prices.sorted(), prices)
        // Options of one parameter (negative ids dropped) match products having either option.
        val withOptions = io {
            // -1 is included to show negative option ids are dropped rather than breaking the
            // query.
            App.productsManager.getProducts(ProductFilters(options = listOf(11, 12, -1))).blockingGet().results.map { it.id }
        }
        assertTrue(withOptions.containsAll(listOf(4, 5)))
        // Product 1 has neither option.
        assertFalse(withOptions.contains(1))
    }

    @Test
    fun roomRoundTripsThroughTheImpls() {
        // JalvoZoDatabase: a product stored by the manager and its owner through the profile cache.
        val product = io { App.productsManager.getProduct(1, storeToDb = true).blockingLast() }
        // The DAO returns the same object the manager stored.
        assertEquals(product, io { App.database.productsDao().get(1).blockingGet() })
        val owner = product.user!!
        // Caching the owner through the profile manager is what puts it in the profile table.
        io { App.profileManager.updateProfilesCache(owner) }
        assertEquals(owner, io { App.database.profileDao().get(owner.id).blockingGet() })

        // AppDatabase: selected categories (UserConfig), categories from the backend, regions.
        val repository = koin.get<CategoriesRepository>(CategoriesRepository::class, null, null)
        // Gives the repository a coroutine scope before its calls.
        repository.initScope(MainScope())
        // The save result must be positive, showing something was written.
        assertTrue(runBlocking { repository.saveSelectedCategories(listOf(1045L, 2754L)) } > 0)
        // await waits past the empty first value until the saved ids arrive.
        assertEquals(listOf(1045L, 2754L), repository.getSelectedCategoryIds().await { it.isNotEmpty() })
        // The first emissions may still be loading; only a SUCCESS value carries the categories.
        val top = repository.fetchTopCategories().await { it.status == ResourceStatus.SUCCESS }.data!!
        assertTrue(top.isNotEmpty() && top.all { it.isTop })
        // await { true } takes the first value; the first top category with children is kept.
        val parent = top.first { category -> repository.fetchSubCategories(category.id).await { true }.isNotEmpty() }
        // Every child returned for it points back to it as parent.
        assertTrue(repository.fetchSubCategories(parent.id).await { true }.all { it.category.parent == parent.id })

        val regionDao = koin.get<RegionDao>(RegionDao::class, null, null)
        val region = Region(id = 9001, titleRu = "Тест", parentId = 9000, isEnd = true)
        runBlocking { regionDao.insert(region) }
        // The query by parent 9000 returns exactly the region inserted under that parent.
        assertEquals(listOf(region), regionDao.getRegionsByParent(9000).await { it.isNotEmpty() })
    }

    @Test
    fun fetchesAreThrottledForAnHour() {
        val util = koin.get<ShouldFetchUtil>(ShouldFetchUtil::class, null, null)
        val prefs = koin.get<SharedPreferences>(SharedPreferences::class, null, null)
        // Removing the key means no earlier call is recorded; commit writes at once.
        prefs.edit().remove(Endpoint.REGIONS.getKey()).commit()
        // With no recorded call a fetch is due.
        assertTrue(util.shouldFetch(Endpoint.REGIONS))
        util.saveCallResultTime(Endpoint.REGIONS)
        // Right after a recorded call, no fetch is due.
        assertFalse(util.shouldFetch(Endpoint.REGIONS))
        // Back-dating the call by 61 minutes places it past the one-hour window.
        prefs.edit().putLong(Endpoint.REGIONS.getKey(), System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(61)).commit()
        assertTrue(util.shouldFetch(Endpoint.REGIONS))
    }
}
