/*
 * Drives the search and browsing screens end to end under Robolectric: the main feed, filters,
 * location and category pickers, the businesses list, favourites and the shown-categories editor.
 * The top-level helpers reset the static session filters, read an adapter's private row list by
 * reflection and force a RecyclerView through a layout pass so view holders exist. Each test
 * starts an activity, waits with waitUntil for asynchronous loads, clicks views, and asserts on
 * adapter rows, static preferences, started intents or activity results. Every main screen started
 * through startMain is recorded and paused after the test.
 */
package com.jalvozo.jalvozo

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.data.AppSessionCache
import com.jalvozo.jalvozo.data.products.OrderFilter
import com.jalvozo.jalvozo.model.AdProduct
import com.jalvozo.jalvozo.model.AdProductType
import com.jalvozo.jalvozo.model.Business
import com.jalvozo.jalvozo.model.ShortProduct
import com.jalvozo.jalvozo.presentation.businesses.BusinessesActivity
import com.jalvozo.jalvozo.presentation.category.ChooseCategoryActivity
import com.jalvozo.jalvozo.presentation.filters.FiltersActivity
import com.jalvozo.jalvozo.presentation.locations.LocationsActivity
import com.jalvozo.jalvozo.presentation.main.MainActivity
import com.jalvozo.jalvozo.presentation.products.ProductType
import com.jalvozo.jalvozo.presentation.products.ProductViewHolder
import com.jalvozo.jalvozo.presentation.products.ProductsAdsAdapter
import com.jalvozo.jalvozo.presentation.search.SearchViewModel
import com.jalvozo.jalvozo.ui.categories.CategoriesActivity
import com.jalvozo.shared.db.UserConfigDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Signs in a seed user through the app's own AuthManager (the backend replacement answers). */
fun signOut() {
    // Logs out only when someone is signed in, so it does nothing when already signed out; tests
    // call it first so the feed loads without a user.
    if (App.authManager.isSignedIn()) App.authManager.logout()
}

/** The session filters are static across tests in one JVM: back to no filter. */
fun resetFilters() {
    // Every field is assigned outright, so each test starts from the same filter no matter what an
    // earlier test picked; the location is set in both AppPreferences and AppSessionCache so the
    // two agree.
    AppSessionCache.query = ""
    AppSessionCache.priceRange = null
    AppSessionCache.currency = "KGS"
    AppSessionCache.category = -1
    AppSessionCache.options = hashMapOf()
    AppSessionCache.order = OrderFilter.DEFAULT
    AppPreferences.pickedLocation = 2 // the whole country, the default
    AppSessionCache.pickedLocation = 2
    AppPreferences.pickedCategory = -1
    AppPreferences.filterBusiness = false
}

/** The rows the given adapter holds (its private list). */
@Suppress("UNCHECKED_CAST")
fun <T> RecyclerView.Adapter<*>.rows(field: String): List<T> =
    javaClass.getDeclaredField(field).apply { isAccessible = true }.get(this) as List<T>

/**
 * A fixed 1080 by 20000 pixel measure and layout makes the RecyclerView create and bind holders
 * for many rows; without a layout pass, findViewHolderForAdapterPosition would find no holder to
 * click.
 */
fun Activity.recycler(id: Int): RecyclerView = findViewById<RecyclerView>(id).apply {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 20000)
}

/**
 * Extends AppTest, which supplies waitUntil, signIn, followStarted and appIntent used below.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTest : AppTest() {

    @Before
    fun reset() {
        // Runs before every test because the filter state is static and would otherwise leak from
        // the previous test.
        resetFilters()
    }

    /**
     * Reads the search adapter's private "items" list and keeps only rows that carry a product, so
     * ad rows drop out and the result is product ids in display order.
     */
    private fun MainActivity.feedIds(): List<Int> =
        findViewById<RecyclerView>(R.id.searchRecycler).adapter!!.rows<AdProduct>("items").mapNotNull { it.product?.id }

    /**
     * Controllers of every MainActivity started in the current test, kept so pauseMain can reach
     * them.
     */
    private val mains = mutableListOf<ActivityController<MainActivity>>()

    /** Pauses the main screens, so their keyboard listener leaves the layout before the next test's app starts. */
    @After
    fun pauseMain() {
        // Each recorded main screen is paused in turn.
        mains.forEach { it.pause() }
    }

    /**
     * setup() takes the activity through create, start and resume; the controller is recorded
     * before the activity is returned.
     */
    private fun startMain(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { mains.add(it) }.get()

    @Test
    fun feedShowsActiveProductsOncePagedToTheEnd() {
        signOut()
        val main = startMain()
        // Ids 1 to 5 and 7 must all arrive, which takes more than one page, so the paging path is
        // exercised.
        waitUntil { main.feedIds().containsAll(listOf(1, 2, 3, 4, 5, 7)) }
        // binding the last rows asks for the next page: the offset must have moved past what is held
        Thread.sleep(300)
        waitUntil { true }
        val ids = main.feedIds()
        // A list equal to its distinct form means no product appears twice, which would happen if
        // the same page were appended again.
        assertEquals(ids.distinct(), ids)
        assertFalse(6 in ids) // inactive
        // With an empty query both the find button and the clear icon stay hidden.
        assertEquals(View.GONE, main.findViewById<View>(R.id.search_find).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.clear_icon).visibility)
        // a price the server left empty shows as negotiable
        val unpriced = Gson().fromJson("""{"price_kgs": "", "price_usd": ""}""", ShortProduct::class.java)
        assertEquals(main.getString(R.string.price_negotiable), unpriced.displayPrice)
    }

    @Test
    fun filtersApplyReloadsFeedAndClearResets() {
        signOut()
        val main = startMain()
        waitUntil { main.feedIds().containsAll(listOf(4, 5, 7)) }
        main.findViewById<View>(R.id.searchFilter).performClick()
        val filters = followStarted(main) as FiltersActivity
        // The range 1000 to 40000 is typed into the two price fields before applying.
        filters.findViewById<EditText>(R.id.filtersPriceRangeLeft).setText("1000")
        filters.findViewById<EditText>(R.id.filtersPriceRangeRight).setText("40000")
        filters.findViewById<Button>(R.id.filtersApply).performClick()
        assertTrue(filters.isFinishing)
        // The typed text is stored in the session as a pair of doubles.
        assertEquals(1000.0 to 40000.0, AppSessionCache.priceRange)
        // After the reload product 4 is gone while 5 and 7 remain, so the range took effect on the
        // feed.
        waitUntil { main.feedIds().containsAll(listOf(5, 7)) && 4 !in main.feedIds() }
        assertTrue(main.feedIds().none { it in listOf(1, 2, 3) })

        // A fresh filters screen reads the range back from the session; it shows "1000.0" because
        // the stored value is a Double.
        val controller = Robolectric.buildActivity(FiltersActivity::class.java).setup()
        val again = controller.get()
        assertEquals("1000.0", again.findViewById<EditText>(R.id.filtersPriceRangeLeft).text.toString())
        // Set to true first so the check after clearing shows that the clear button resets it.
        AppPreferences.filterBusiness = true // a business category was picked before
        again.findViewById<Button>(R.id.filtersClear).performClick()
        // Clearing completes asynchronously, so the test waits for the field to empty.
        waitUntil { again.findViewById<EditText>(R.id.filtersPriceRangeLeft).text.isEmpty() }
        assertFalse(AppPreferences.filterBusiness)

        // The order picker open while the screen turns closes, and the new screen opens it again.
        again.findViewById<View>(R.id.filtersOrder).performClick()
        // The order picker is a fragment found by the tag "pick_parameter".
        waitUntil { again.supportFragmentManager.findFragmentByTag("pick_parameter") != null }
        // recreate() destroys and rebuilds the activity as a configuration change would.
        controller.recreate()
        val turned = controller.get()
        // After the rebuild no picker fragment remains.
        waitUntil { turned.supportFragmentManager.findFragmentByTag("pick_parameter") == null }
        turned.findViewById<View>(R.id.filtersOrder).performClick()
        // A non-null view shows the picker really opened again on the rebuilt screen.
        waitUntil { turned.supportFragmentManager.findFragmentByTag("pick_parameter")?.view != null }
    }

    // The location row opens the picker at the top even for a stored end place; "Все" lists the picked category.
    @Test
    fun feedLocationRowAndBusinessesAllKeepThePicks() {
        AppPreferences.pickedLocation = 33 // Кант, an end place
        AppSessionCache.category = 51 // as a category chip sets it
        val main = startMain()
        // The location row starts the picker activity, which followStarted brings up.
        main.findViewById<View>(R.id.searchLocationValue).performClick()
        val picker = followStarted(main)!!
        // More than one row means the picker lists the top level rather than only the stored
        // place.
        waitUntil { picker.recycler(R.id.locationsRecycler).adapter!!.itemCount > 1 }
        assertFalse(picker.isFinishing)
        main.findViewById<View>(R.id.searchBusinessAll).performClick()
        // The started intent carries the category from the session cache; the default of 0 makes a
        // missing extra fail the check.
        assertEquals(51, shadowOf(main).nextStartedActivity.getIntExtra("category_id", 0))
    }

    // A query that comes while a page loads is searched, not dropped.
    @Test
    fun queryDuringALoadIsSearched() {
        signOut()
        val main = startMain()
        // Asked from the activity's own ViewModelProvider, this is the same SearchViewModel
        // instance the screen uses.
        val search = ViewModelProvider(main).get(SearchViewModel::class.java)
        // The second query is sent while the first is still loading.
        search.onQuery("Toyota")
        search.onQuery("iPhone")
        // Only product 4 remains, so the later query was the one searched.
        waitUntil { main.feedIds() == listOf(4) }
    }

    @Test
    fun favouriteFromFeedShowsInFavouritesAndDeleteSyncsBack() {
        signIn("+996555000003", "secret3")
        // Clears the user's favourites first and blocks until done, so the favourites list starts
        // empty; the safe call covers a null result.
        App.productsManager.deleteAllFavorite()?.blockingGet()
        val main = startMain()
        waitUntil { main.feedIds().isNotEmpty() }
        val feed = main.recycler(R.id.searchRecycler)
        val id = main.feedIds()[0]
        // The second action on the first feed row marks that product as a favourite.
        feed.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.productSecondAction).performClick()
        waitUntil { App.productsManager.favoritesMap.containsKey(id) }

        // Selecting the bookmarks tab must move the pager to page 1.
        main.findViewById<BottomNavigationView>(R.id.mainBottomNav).selectedItemId = R.id.nav_bookmarks
        assertEquals(1, main.findViewById<ViewPager>(R.id.mainViewPager).currentItem)
        waitUntil { main.findViewById<RecyclerView>(R.id.favoritesRecycler).adapter!!.itemCount == 1 }
        val favourites = main.recycler(R.id.favoritesRecycler)
        // The same action in the favourites list removes the favourite again.
        favourites.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.productSecondAction).performClick()
        waitUntil { favourites.adapter!!.itemCount == 0 }
        assertFalse(App.productsManager.favoritesMap.containsKey(id))
        // The feed's row for the product must eventually lose its favourite mark too.
        waitUntil {
            main.findViewById<RecyclerView>(R.id.searchRecycler).adapter!!.rows<AdProduct>("items")
                .first { it.product?.id == id }.product!!.isFavorite.not()
        }
        // the backend no longer holds it
        assertTrue(App.productsManager.getFavorites().blockingGet().results.none { it.id == id })
    }

    @Test
    fun adsAdapterHandsProductIndexesToTheListener() {
        // Both onSecondActionClick and onClick append here, so the list records every position the
        // adapter reports, in order.
        val clicks = mutableListOf<Int>()
        val adapter = ProductsAdsAdapter(ProductType.DEFAULT, object : ProductViewHolder.Listener {
            override fun onFirstActionClick(position: Int) = Unit
            override fun onSecondActionClick(position: Int) { clicks += position }
            override fun onUserAvatarClick(position: Int) = Unit
            override fun onClick(position: Int) { clicks += position }
            override fun onDeleteClick(position: Int) = Unit
            override fun onLoadNext() = Unit
        })
        // Fetches real products to use as a template; subscribeOn moves the request off the
        // calling thread before blockingGet waits for it.
        val products = App.productsManager.getProducts(com.jalvozo.jalvozo.data.products.ProductFilters())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet().results
        val template: ShortProduct = products.first()
        // Fourteen product rows with ids 1000 to 1013 are built from the template.
        val rows = (0 until 14).map { AdProduct(AdProductType.PRODUCT, template.copy(id = 1000 + it)) }.toMutableList()
        // Inserting an ad at index 10 gives adapter positions 0 to 9 for products 0 to 9, position
        // 10 for the ad, and positions 11 to 14 for products 10 to 13.
        rows.add(10, AdProduct(AdProductType.AD, adId = 1))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val recycler = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        activity.setContentView(FrameLayout(activity).apply { addView(recycler) })
        adapter.setProducts(rows)
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY))
        // A 50000 pixel height lays out all fifteen rows so each holder exists.
        recycler.layout(0, 0, 1080, 50000)
        // Position 9 is before the ad and should report 9; position 11 should report 10 and
        // position 12 should report 11, giving [9, 10, 11].
        recycler.findViewHolderForAdapterPosition(9)!!.itemView.findViewById<View>(R.id.productContainer).performClick()
        recycler.findViewHolderForAdapterPosition(11)!!.itemView.findViewById<View>(R.id.productContainer).performClick()
        recycler.findViewHolderForAdapterPosition(12)!!.itemView.findViewById<View>(R.id.productSecondAction).performClick()
        assertEquals(listOf(9, 10, 11), clicks)
    }

    @Test
    fun chooseCategoryRootRowMeansNoCategoryAndSubRootPicksParent() {
        // A stored category and business flag are set first so the root pick can be shown to reset
        // both.
        AppPreferences.pickedCategory = 307
        AppPreferences.filterBusiness = true
        val top = Robolectric.buildActivity(ChooseCategoryActivity::class.java,
            appIntent(ChooseCategoryActivity::class.java).putExtra("all_enabled", true)).setup().get()
        waitUntil { top.recycler(R.id.categoriesRecycler).adapter!!.itemCount > 1 }
        top.recycler(R.id.categoriesRecycler).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { top.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(top).resultCode)
        // A result of -1 means no category; the extra's default of 0 would show it was missing.
        assertEquals(-1, shadowOf(top).resultIntent.getIntExtra("category_id", 0))
        assertEquals(-1, AppPreferences.pickedCategory)
        assertFalse(AppPreferences.filterBusiness)

        val sub = Robolectric.buildActivity(ChooseCategoryActivity::class.java,
            appIntent(ChooseCategoryActivity::class.java).putExtra("category_id", 1)).setup().get()
        waitUntil { sub.recycler(R.id.categoriesRecycler).adapter!!.itemCount > 1 }
        sub.recycler(R.id.categoriesRecycler).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { sub.isFinishing }
        // Picking that row returns the parent's id and stores it as the picked category.
        assertEquals(1, shadowOf(sub).resultIntent.getIntExtra("category_id", 0))
        assertEquals(1, AppPreferences.pickedCategory)
    }

    @Test
    fun businessesSearchReplacesTheListAndClearingRestoresIt() {
        signOut()
        // Opens the businesses list with category -1, the same value used for no category.
        val activity = Robolectric.buildActivity(BusinessesActivity::class.java,
            appIntent(BusinessesActivity::class.java).putExtra("category_id", -1)).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.businessesRecycler)
        waitUntil { recycler.adapter!!.itemCount >= 2 }
        // The full count is saved so clearing the search can be checked against it.
        val all = recycler.adapter!!.itemCount
        val input = activity.findViewById<EditText>(R.id.searchInput)
        input.setText("Салон")
        // Typing the query narrows the list to a single business.
        waitUntil { recycler.adapter!!.itemCount == 1 }
        input.setText("")
        waitUntil { recycler.adapter!!.itemCount == all }
        // Tapping the first business starts the business profile screen, checked by class name.
        activity.recycler(R.id.businessesRecycler).findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(R.id.productContainer).performClick()
        assertEquals("com.jalvozo.jalvozo.presentation.profile.publicuser.business.BusinessProfileActivity",
            shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun locationPickInEditModeDrillsDownStoresAndSavesToProfile() {
        signIn("+996555000001", "secret1")
        // edit = true opens the picker in the mode where a pick is saved.
        val root = Robolectric.buildActivity(LocationsActivity::class.java,
            appIntent(LocationsActivity::class.java).putExtra("edit", true)).setup().get()
        waitUntil { root.recycler(R.id.locationsRecycler).adapter!!.itemCount > 1 }
        root.recycler(R.id.locationsRecycler).findViewHolderForAdapterPosition(1)!!.itemView.performClick() // Bishkek
        val city = followStarted(root)!!
        // Drilling into a place starts a new picker whose intent carries location_id 10.
        assertEquals(10, city.intent.getIntExtra("location_id", -1))
        waitUntil { city.recycler(R.id.locationsRecycler).adapter!!.itemCount > 1 }
        city.recycler(R.id.locationsRecycler).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { city.isFinishing }
        val picked = shadowOf(city).resultIntent.getIntExtra("location_id", -1)
        // The second row inside place 10 must be a child with a larger id, and that id becomes the
        // stored location.
        assertTrue(picked > 10)
        assertEquals(picked, AppPreferences.pickedLocation)
        // Reads the profile straight from the backend URL given by the system property, with the
        // stored bearer token, so the check covers what the server saved.
        val profile = java.net.URL(System.getProperty("jalvozo.backend") + "/auth/v1/profile").openConnection()
            .apply { setRequestProperty("Authorization", "Bearer " + AppPreferences.accessToken) }
            .getInputStream().bufferedReader().readText()
        // The profile body is the failure message, so a failing run shows what the server
        // returned.
        assertTrue(profile, profile.contains("\"location\":$picked"))
    }

    // The shown categories are edited as in onboarding; the choice is saved for the search chips.
    @Test
    fun editShownCategoriesSavesTheChoice() {
        val activity = Robolectric.buildActivity(CategoriesActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.category_rv)
        waitUntil { list.childCount > 2 }
        // Rows 1 and 2 are tapped with a touch down and up at each row's centre, 50 ms apart,
        // dispatched through the list.
        val picked = listOf(1, 2).map { position ->
            val row = list.findViewHolderForAdapterPosition(position)!!.itemView
            val time = SystemClock.uptimeMillis()
            val x = row.left + row.width / 2f
            val y = row.top + row.height / 2f
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
            waitUntil { true }
            // The row's item id is what the saved choice is compared with.
            list.adapter!!.getItemId(position)
        }
        activity.findViewById<View>(R.id.btn_save).performClick()
        waitUntil { activity.isFinishing }
        // The DAO comes from Koin and is read on the IO dispatcher while runBlocking waits.
        val saved = runBlocking {
            withContext(Dispatchers.IO) { KoinJavaComponent.get(UserConfigDao::class.java).getUserConfigSuspend() }
        }
        // containsAll, not equality, so categories already chosen before may remain in the saved
        // list.
        assertTrue(saved!!.selectedCategoryIds.containsAll(picked))
    }
}
