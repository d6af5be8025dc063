/*
 * Robolectric tests drive the settings screen and the pages it opens, using the real App managers
 * against the backend that AppTest starts. Tests sign in with signIn, build SettingsActivity
 * through settingsController, then click rows, dialogs or language items. They check started
 * intents, row texts, stored preferences and profile fields. App managers and default shared
 * preferences are shared across tests, so each test first sets the values it depends on. waitUntil
 * pumps the main looper until background Rx work has reached the UI.
 */
package com.jalvozo.jalvozo

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.presentation.category.ChooseCategoryActivity
import com.jalvozo.jalvozo.presentation.dialogs.MessageDialog
import com.jalvozo.jalvozo.presentation.locations.LocationsActivity
import com.jalvozo.jalvozo.presentation.main.MainActivity
import com.jalvozo.jalvozo.presentation.settings.SettingsActivity
import com.jalvozo.jalvozo.presentation.settings.agreement.UserAgreementActivity
import com.jalvozo.jalvozo.presentation.settings.language.LanguageActivity
import com.jalvozo.jalvozo.presentation.settings.manual.UserManualActivity
import com.jalvozo.jalvozo.presentation.settings.request_business.BusinessRequestInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Settings, language, agreement and manual pages, the dialogs the screens use. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {

    /**
     * setup() runs create, start and resume, so rows are laid out and clickable. The controller is
     * returned so a test can pause and resume it, or check whether get() now gives a recreated
     * instance.
     */
    private fun settingsController() = Robolectric.buildActivity(SettingsActivity::class.java,
        appIntent(SettingsActivity::class.java).putExtra("is_business", false)).setup()

    private fun settings() = settingsController().get()

    /**
     * Every row reuses the settings_item_value id, so the lookup is scoped to the row view to get
     * that row's value.
     */
    private fun rowValue(activity: SettingsActivity, row: Int) =
        activity.findViewById<View>(row).findViewById<TextView>(R.id.settings_item_value).text.toString()

    @Test
    fun settingsRowsOpenTheirScreensAndExitSignsOut() {
        signIn("+996555000003", "secret3")
        val activity = settings()
        val started = shadowOf(activity)
        // nextStartedActivity takes intents from the start queue in order, so checking right after
        // each click pairs every row with the screen it opened.
        for ((row, screen) in listOf(R.id.settingsCountry to LocationsActivity::class.java, R.id.settingsCategory to ChooseCategoryActivity::class.java,
                R.id.settingsLanguage to LanguageActivity::class.java, R.id.settingsUserManual to UserManualActivity::class.java,
                R.id.settingsUserAgreement to UserAgreementActivity::class.java, R.id.settingsApplyBusiness to BusinessRequestInfoActivity::class.java)) {
            activity.findViewById<View>(row).performClick()
            assertEquals(screen.name, started.nextStartedActivity.component!!.className)
        }
        // Help starts an external ACTION_VIEW intent, not an app screen, so only its action is
        // checked.
        assertEquals(Intent.ACTION_VIEW, activity.findViewById<View>(R.id.settingsHelp).let { it.performClick(); started.nextStartedActivity.action })

        // exit asks first: "no" keeps the user signed in, "yes" signs out and restarts the main screen as a new task
        activity.findViewById<View>(R.id.settingsExit).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The negative button only closes the dialog, so the session survives.
        assertTrue(App.authManager.isSignedIn())
        activity.findViewById<View>(R.id.settingsExit).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // An always-true condition gives exactly one idle pass of the main looper, which lets the
        // sign-out posted by the positive button run.
        waitUntil { true }
        assertFalse(App.authManager.isSignedIn())
        val main = started.nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // A non-zero result means the CLEAR_TASK bit is set, so the main screen replaces the old
        // task.
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun settingsShowsPickedCountryAndCategory() {
        signIn("+996555000003", "secret3")
        // -1 clears any pick left in the shared preferences, so the row starts from the root
        // category.
        AppPreferences.pickedCategory = -1
        val controller = settingsController()
        val activity = controller.get()
        // user 3's stored location comes from the profile; the category is the root one until one is picked
        waitUntil { rowValue(activity, R.id.settingsCountry).isNotEmpty() && rowValue(activity, R.id.settingsCountry) != "Кыргызстан" }
        // The wait above skips the empty value and the country-level title, so this compares
        // against the title of the stored pick, loaded through the same manager.
        assertEquals(App.locationsManager.getLocation(AppPreferences.pickedLocation).blockingGet().localizedTitle, rowValue(activity, R.id.settingsCountry))
        AppPreferences.pickedCategory = 307
        // The activity is not recreated; only the pause and resume pass lets the row show the new
        // pick.
        controller.pause().resume()
        val category = App.categoriesManager.getCategory(307).blockingGet().localizedTitle
        waitUntil { rowValue(activity, R.id.settingsCategory) == category }
    }

    @Test
    fun languagePickChangesLocaleRecreatesListenersAndSavesProfile() {
        // signing in sends the app's language (on a fresh install "ky") to the profile
        signIn("+996555000001", "secret1")
        assertEquals("ky", App.localeManager.selectedLanguage.key)
        val controller = settingsController()
        val first = controller.get()

        // Holds the instance seen last, so each loop step waits for a newer one.
        var shown = first
        // Position 0 picks "ru" and position 1 picks "ky"; each label is the language row title
        // expected in that locale.
        for ((position, key, label) in listOf(Triple(0, "ru", "Язык"), Triple(1, "ky", "Тил"))) {
            val language = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
            val recycler = language.findViewById<RecyclerView>(R.id.languageRecycler)
            // Waiting until position 1 is bound ensures both language items exist before one is
            // clicked.
            waitUntil { recycler.findViewHolderForAdapterPosition(1) != null }
            recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            waitUntil { true }
            assertTrue(language.isFinishing)
            assertEquals(key, App.localeManager.selectedLanguage.key)
            // blockingLast waits for the profile stream to complete; the surrounding wait retries
            // until the saved language matches the pick.
            waitUntil { App.profileManager.getProfile().blockingLast().language == key }
            // the open settings screen is recreated with its labels in the picked language
            waitUntil { controller.get() !== shown }
            shown = controller.get()
            assertEquals(label, shown.findViewById<View>(R.id.settingsLanguage).findViewById<TextView>(R.id.settings_item_title).text.toString())
        }
        // the open settings screen listens to locale changes: it was recreated and shows the language picked last
        waitUntil { controller.get() !== first }
        // The last pick was "ky", so the row shows the locale_kg string.
        assertEquals(first.getString(R.string.locale_kg), rowValue(controller.get(), R.id.settingsLanguage))
    }

    /** The text of the page that [type] loads into its web view [web], a local asset. */
    private fun <T : Activity> pageText(type: Class<T>, web: Int): String {
        // setup() runs onCreate, where the page is expected to load, so the shadow web view
        // already holds the URL.
        val page = Robolectric.buildActivity(type).setup().get()
        val url = shadowOf(page.findViewById<WebView>(web)).lastLoadedUrl
        val html = page.assets.open(url.removePrefix("file:///android_asset/")).reader().readText()
        // Keeps only the body and drops every tag but no whitespace. For example,
        // <body><h1>T</h1></body> gives T, so a page passes only if its body text is exactly the
        // title.
        return html.substringAfter("<body>").substringBefore("</body>").replace(Regex("<[^>]+>"), "")
    }

    @Test
    fun agreementManualAndBusinessInfoShowTheirTitledPages() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.getString(R.string.user_agreement), pageText(UserAgreementActivity::class.java, R.id.agreementWebView))
        assertEquals(app.getString(R.string.manual), pageText(UserManualActivity::class.java, R.id.manualWebView))
        assertEquals(app.getString(R.string.business_request_title), pageText(BusinessRequestInfoActivity::class.java, R.id.webView))
    }

    @Test
    fun rateDialogFollowsItsStoredKeys() {
        // These are the default preferences that hold the rate dialog keys read below.
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        // first start: no dialog, the first showing is put three days ahead
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // idleFor moves the looper clock ahead two seconds, so a delayed showing of the dialog can
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(ShadowDialog.getLatestDialog() is BottomSheetDialog)
        val next = prefs.getLong("key:last_show_rate", 0)
        // The next showing must fall three days ahead, allowing one minute of slack: between
        // 259,140,000 and 259,200,000 ms from now.
        assertTrue(next - System.currentTimeMillis() in TimeUnit.DAYS.toMillis(3) - 60_000..TimeUnit.DAYS.toMillis(3))

        // due: shown; "not now" puts it three days ahead again
        prefs.edit().putLong("key:last_show_rate", System.currentTimeMillis() - 1000).apply()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The cast fails the test if the latest dialog is not the rate sheet.
        var sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.findViewById<View>(R.id.rateBtnNotNow)!!.performClick()
        assertTrue(prefs.getLong("key:last_show_rate", 0) > System.currentTimeMillis() + TimeUnit.DAYS.toMillis(3) - 60_000)
        // The default is true, so a missing key passes as well; only an explicit false would fail.
        assertTrue(prefs.getBoolean("key:show_rate", true))

        // due again: five stars open the store page and switch the dialog off for good
        prefs.edit().putLong("key:last_show_rate", System.currentTimeMillis() - 1000).apply()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // Setting the rating directly stands in for a user dragging the bar.
        sheet.findViewById<RatingBar>(R.id.rateBar)!!.rating = 5f
        sheet.findViewById<View>(R.id.rateBtnAccept)!!.performClick()
        // The store page is started through the application context, so its queue is read instead
        // of an activity's queue.
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.endsWith("id=com.jalvozo.jalvozo"))
        assertFalse(prefs.getBoolean("key:show_rate", true))

        // switched off: never shown again even when due
        val shown = ShadowDialog.getShownDialogs().size
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun messageDialogReturnsTypedTextAndCancelSendsNothing() {
        // LanguageActivity serves only as a host that supplies a fragment manager.
        val controller = Robolectric.buildActivity(LanguageActivity::class.java).setup()
        val host = controller.get()
        val sent = mutableListOf<String>()
        var dialog = MessageDialog.show(host.supportFragmentManager) { sent.add(it) }
        // The fragment transaction commits later, so the view exists only after the looper runs.
        waitUntil { dialog.view != null }
        dialog.requireView().findViewById<EditText>(R.id.messageInput).setText("Спам")
        dialog.requireView().findViewById<View>(R.id.confirm).performClick()
        waitUntil { true }
        assertEquals(listOf("Спам"), sent)
        // Confirming both delivers the text and removes the fragment stored under the
        // message_input tag.
        assertNull(host.supportFragmentManager.findFragmentByTag("message_input"))

        dialog = MessageDialog.show(host.supportFragmentManager) { sent.add(it) }
        waitUntil { dialog.view != null }
        dialog.requireView().findViewById<View>(R.id.cancel).performClick()
        waitUntil { true }
        // Cancel closes the dialog without calling the callback, so the list still holds one
        // entry.
        assertEquals(1, sent.size)

        // Open while the screen turns: the recreated dialog has no callback and closes.
        MessageDialog.show(host.supportFragmentManager) { sent.add(it) }
        // Lets the show transaction commit, so the recreation below finds an open dialog.
        waitUntil { true }
        controller.recreate()
        // The restored dialog has no callback, so the test waits for it to dismiss itself.
        waitUntil { controller.get().supportFragmentManager.findFragmentByTag("message_input") == null }
        assertEquals(1, sent.size)
    }
}
