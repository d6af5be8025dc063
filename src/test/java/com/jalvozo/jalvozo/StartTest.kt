/*
 * Covers the launch screen's routing and the onboarding flow through language, categories and
 * region. LaunchActivity passes the launch intent's action, data and extras on to onboarding on
 * the first run and to MainActivity afterwards, or opens the store on an update status. The
 * onboarding test walks a navigation graph, reading the current destination from the
 * NavHostFragment. It checks the choices saved in shared preferences, the session cache and the
 * Room user config.
 */
package com.jalvozo.jalvozo

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.data.AppSessionCache
import com.jalvozo.jalvozo.presentation.main.MainActivity
import com.jalvozo.jalvozo.ui.onboarding.OnBoardingActivity
import com.jalvozo.shared.db.UserConfigDao
import com.jalvozo.shared.model.room.UserConfig
import com.yariksoffice.lingver.Lingver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    @After
    fun resetLocale() {
        // Lingver is static and outlives the test's application
        runCatching { Lingver.getInstance().setLocale(RuntimeEnvironment.getApplication(), Locale.US) }
    }

    @Test
    fun firstRunOpensOnboardingAndLaterRunsOpenMainWithTheLaunchIntent() {
        val data = Uri.parse("https://jalvozo.kg/product/5")
        // Both launches use the same view intent with a product_id extra, so the test can see that
        // action, data and extras are all passed on.
        fun launch() = Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_VIEW, data)
            .putExtra("product_id", 5)).setup().get()

        val first = launch()
        val onboarding = shadowOf(first).nextStartedActivity
        assertEquals(OnBoardingActivity::class.java.name, onboarding.component!!.className)
        assertEquals(Intent.ACTION_VIEW, onboarding.action)
        assertEquals(data, onboarding.data)
        assertEquals(5, onboarding.getIntExtra("product_id", 0))
        // The first launch marks onboarding as shown, which is what sends the second launch to
        // MainActivity.
        assertTrue(AppPreferences.isOnboardingShown)
        assertTrue(first.isFinishing)

        val later = launch()
        val main = shadowOf(later).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(Intent.ACTION_VIEW, main.action)
        assertEquals(data, main.data)
        assertEquals(5, main.getIntExtra("product_id", 0))
        assertTrue(later.isFinishing)
    }

    @Test
    fun updateStatusOpensTheStoreAndNotTheApp() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java,
            Intent(Intent.ACTION_MAIN).putExtra("status", "update")).setup().get()
        val store = shadowOf(launch).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store intent targets the Play Store package and carries the app id as the id query
        // parameter.
        assertEquals("com.android.vending", store.`package`)
        assertEquals("com.jalvozo.jalvozo", store.data!!.getQueryParameter("id"))
        // An update status stops before onboarding, so the flag stays unset.
        assertFalse(AppPreferences.isOnboardingShown)
        assertTrue(launch.isFinishing)
    }

    @Test
    fun onboardingSavesLanguageCategoriesAndRegion() {
        // A location is already in the session cache. Picking Tokmok later must overwrite it with
        // 31.
        AppSessionCache.pickedLocation = 2
        // This push extra must survive all the way to MainActivity at the end of onboarding.
        val extras = Intent(Intent.ACTION_MAIN).putExtra("push", "chat")
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, extras).setup().get()

        // language: RU recreates the screen in Russian
        val controller = Robolectric.buildActivity(OnBoardingActivity::class.java,
            shadowOf(launch).nextStartedActivity).setup()
        var activity: Activity = controller.get()
        activity.findViewById<View>(R.id.onboarding_select_ru).performClick()
        waitUntil { true }
        // The language choice is stored in shared preferences under language before the screen is
        // recreated.
        assertTrue(prefs().getString("language", null) == "ru")
        activity = controller.recreate().get()
        // After recreation the flow is still on the language step.
        assertEquals(R.id.on_language_dest, destination(activity))
        activity.findViewById<View>(R.id.btn_on_next).performClick()

        // categories from the backend: two picked
        waitUntil { destination(activity) == R.id.on_category_dest }
        val categories = activity.findViewById<RecyclerView>(R.id.on_category_rv)
        waitUntil { categories.childCount > 1 }
        val next = activity.findViewById<View>(R.id.btn_next)
        // Next stays disabled until categories are picked.
        assertFalse(next.isEnabled)
        // Each row is tapped with real touch events, and its adapter item id is kept in tap order.
        val picked = listOf(0, 1).map { tap(categories, it); categories.adapter!!.getItemId(it) }
        assertTrue(next.isEnabled)
        next.performClick()
        waitUntil { destination(activity) == R.id.on_region_dest }
        // The user config keeps the picked ids in tap order, and the last id picked becomes the
        // picked category.
        assertEquals(picked, userConfig()!!.selectedCategoryIds)
        assertEquals(picked.last().toInt(), AppPreferences.pickedCategory)

        // region: Chui opens its towns, back steps up, Tokmok is picked
        activity.findViewById<View>(R.id.btn_select_region).performClick()
        waitUntil { destination(activity) == R.id.on_region_list_dest }
        val regions = activity.findViewById<RecyclerView>(R.id.regions_rv)
        waitUntil { rowTitles(regions).contains("Чуйская область") }
        click(regions, "Чуйская область")
        waitUntil { rowTitles(regions) == listOf("Чуйская область", "Токмок", "Кара-Балта", "Кант") }
        // An expanded oblast turns its chevron to 90 degrees, while a town row shows no chevron.
        assertEquals(90f, row(regions, "Чуйская область").findViewById<View>(R.id.region_chevron).rotation)
        assertFalse(row(regions, "Токмок").findViewById<View>(R.id.region_chevron).isShown)
        // Back inside the list returns to the top level, where Бишкек is listed again, and stays
        // on the same destination.
        activity.onBackPressed()
        waitUntil { rowTitles(regions).contains("Бишкек") }
        assertEquals(R.id.on_region_list_dest, destination(activity))
        // at the root back leaves the list; the list opens again from the root
        activity.onBackPressed()
        waitUntil { destination(activity) == R.id.on_region_dest }
        activity.findViewById<View>(R.id.btn_select_region).performClick()
        waitUntil { destination(activity) == R.id.on_region_list_dest }
        val list = activity.findViewById<RecyclerView>(R.id.regions_rv)
        waitUntil { rowTitles(list).contains("Чуйская область") }
        click(list, "Чуйская область")
        waitUntil { rowTitles(list).contains("Токмок") }
        click(list, "Токмок")

        // preview: the oblast and the picked town
        waitUntil { destination(activity) == R.id.on_region_preview_dest }
        assertEquals("Чуйская область", activity.findViewById<TextView>(R.id.region_parent).text.toString())
        assertEquals("Токмок", activity.findViewById<TextView>(R.id.region_child).text.toString())
        // The picked town's id 31 must land in three places: preferences, the session cache and
        // the user config's end region.
        assertEquals(31, AppPreferences.pickedLocation)
        assertEquals(31, AppSessionCache.pickedLocation)
        assertEquals(31L, userConfig()!!.endRegionId)
        // in Kyrgyz the preview titles the oblast as the list does
        prefs().edit().putString("language", "ky").apply()
        activity = controller.recreate().get()
        waitUntil { destination(activity) == R.id.on_region_preview_dest }
        assertEquals("Чүй облусу", activity.findViewById<TextView>(R.id.region_parent).text.toString())

        activity.findViewById<View>(R.id.btn_next).performClick()
        // Finishing onboarding starts MainActivity with the push extra from the launch intent and
        // closes onboarding.
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("chat", main.getStringExtra("push"))
        assertTrue(activity.isFinishing)
    }

    private fun prefs() = App.sharedPreferences

    /**
     * Returns null while there is no NavHostFragment or no current destination.
     */
    private fun destination(activity: Activity): Int? =
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>()
            .firstOrNull()?.navController?.currentDestination?.id

    /**
     * The DAO comes from Koin, and its suspend read runs on the IO dispatcher while the test
     * thread blocks until it returns.
     */
    private fun userConfig(): UserConfig? = runBlocking {
        withContext(Dispatchers.IO) { KoinJavaComponent.get(UserConfigDao::class.java).getUserConfigSuspend() }
    }

    /**
     * Only attached rows are read, so this reflects what the list currently shows.
     */
    private fun rowTitles(rv: RecyclerView): List<String> = (0 until rv.childCount)
        .map { rv.getChildAt(it).findViewById<TextView>(R.id.region_title).text.toString() }

    /**
     * Throws if no attached row has that title.
     */
    private fun row(rv: RecyclerView, title: String): View = (0 until rv.childCount).map { rv.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.region_title).text == title }

    private fun click(rv: RecyclerView, title: String) {
        row(rv, title).performClick()
        waitUntil { true }
    }

    /** A finger tap on the row at [position]. */
    private fun tap(rv: RecyclerView, position: Int) {
        val view = rv.findViewHolderForAdapterPosition(position)!!.itemView
        // The centre of the row in the RecyclerView's own coordinates, taken from the item's left,
        // top, width and height.
        val x = view.left + view.width / 2f
        val y = view.top + view.height / 2f
        val time = SystemClock.uptimeMillis()
        // A down event followed by an up 50 ms later at the same point goes through the
        // RecyclerView's own touch handling instead of calling performClick.
        rv.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        rv.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        waitUntil { true }
    }
}
