/*
 * Exercises the profile screens end to end, mixing UI driving with direct HTTP calls to the
 * backend whose base URL comes from a system property. Tests create their own users and products
 * through REST helpers and sign the app in. They then act on activities and fragments and check
 * both the views and what the backend stored. Started activities are picked up from Robolectric
 * shadows, and their results are handed back with receiveResult to simulate a return. Recycler
 * rows are read after a forced measure and layout, so view holders exist for the rows that get
 * clicked.
 */
package com.jalvozo.jalvozo

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import br.com.sapereaude.maskedEditText.MaskedEditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalvozo.jalvozo.presentation.editprofile.EditProfileActivity
import com.jalvozo.jalvozo.presentation.editprofile.business.EditBusinessContactsActivity
import com.jalvozo.jalvozo.presentation.editprofile.business.EditBusinessProfileActivity
import com.jalvozo.jalvozo.presentation.main.MainActivity
import com.jalvozo.jalvozo.presentation.product.edit.EditProductActivity
import com.jalvozo.jalvozo.presentation.product.info.ProductActivity
import com.jalvozo.jalvozo.presentation.profile.ProfileFragment
import com.jalvozo.jalvozo.presentation.profile.ProfileProductsFragment
import com.jalvozo.jalvozo.presentation.profile.publicuser.PublicProfileActivity
import com.jalvozo.jalvozo.presentation.profile.publicuser.PublicProfileProductsFragment
import com.jalvozo.jalvozo.presentation.profile.publicuser.business.BusinessProfileActivity
import com.jalvozo.jalvozo.presentation.profile.publicuser.business.BusinessProfileProductsFragment
import com.jalvozo.jalvozo.presentation.profile.publicuser.business.contacts.BusinessContactsActivity
import com.jalvozo.jalvozo.presentation.restore.CheckPhoneActivity
import com.jalvozo.jalvozo.presentation.settings.SettingsActivity
import com.jalvozo.jalvozo.presentation.settings.request_business.BusinessRequestActivity
import com.jalvozo.jalvozo.presentation.settings.request_business.BusinessRequestInfoActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import com.jalvozo.jalvozo.presentation.category.ChooseCategoryActivity
import com.jalvozo.jalvozo.utils.image.ImagePickerUtils
import com.yalantis.ucrop.UCropActivity
import java.io.File
import kotlin.random.Random

/** Own profile, edit profile, business profile and contacts, public profiles, business request. */
@RunWith(RobolectricTestRunner::class)
class ProfilesTest : AppTest() {

    // The profile tab from the main screen shows the user and splits the own products into two tabs.
    @Test
    fun ownProfileShowsUserAndSplitsProducts() {
        // newUser signs up a fresh account with a random phone, so each run works on its own user
        // and products.
        val me = newUser("Profile Owner")
        val active = createProduct(me, "Active bike")
        val inactive = createProduct(me, "Old lamp")
        // The product is switched to inactive through the API before the app signs in, so the UI
        // first loads it straight into the inactive tab.
        api("PATCH", "/product/v1/personal/products/$inactive", """{"state":"inactive"}""", me.token)
        signIn(me)

        val profile = openProfileTab()
        // Profile data arrives asynchronously, so the name is awaited rather than read at once.
        waitUntil { profile.view!!.findViewById<TextView>(R.id.profileUserName).text == "Profile Owner" }
        assertEquals(me.phone, profile.view!!.findViewById<TextView>(R.id.profileUserPhone).text.toString())
        // profileTabs waits for both child list fragments and tells them apart by their is_active
        // argument.
        val (activeTab, inactiveTab) = profileTabs(profile)
        // Both lists are compared in one condition, so the wait passes only once each tab holds
        // exactly its own product.
        waitUntil { titles(activeTab) == listOf("Active bike") && titles(inactiveTab) == listOf("Old lamp") }

        // Toolbar actions and a tap on a product.
        val main = profile.requireActivity()
        // The right toolbar action opens settings. For a plain user is_business must be false, and
        // the default of true in the read makes a missing extra fail.
        profile.view!!.findViewById<View>(R.id.toolbarRightAction).performClick()
        val settings = shadowOf(main).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, settings.component!!.className)
        assertFalse(settings.getBooleanExtra("is_business", true))
        // Row 0 is the only active product, so its click must carry that product's id and mark the
        // product as the user's own.
        activeTab.recycler().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.productContainer).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ProductActivity::class.java.name, opened.component!!.className)
        assertEquals(active, opened.getIntExtra("product_id", -1))
        assertTrue(opened.getBooleanExtra("is_my_product", false))
        // Each nextStartedActivity read removes the intent it returns, so this one sees only the
        // start caused by the edit button.
        activeTab.recycler().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.product_edit).performClick()
        assertEquals(EditProductActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    // Archive and activate go through a confirmation and move the product between the tabs; delete removes it.
    @Test
    fun archiveActivateAndDeleteOwnProducts() {
        val me = newUser("Archiver")
        val first = createProduct(me, "First")
        val second = createProduct(me, "Second")
        signIn(me)
        val profile = openProfileTab()
        val (activeTab, inactiveTab) = profileTabs(profile)
        // List order is not assumed, so rows are found by title from here on.
        waitUntil { titles(activeTab).size == 2 }

        // Cancelling the confirmation changes nothing.
        switchAt(activeTab, titles(activeTab).indexOf("First"))
        // Cancelling uses the negative button of the latest AlertDialog, and the backend must
        // still report the product as active afterwards.
        latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitUntil { true }
        assertEquals("active", ownProduct(me, first)!!.get("state").asString)

        switchAt(activeTab, titles(activeTab).indexOf("First"))
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming moves First to the inactive tab and leaves Second alone in the active tab.
        waitUntil { titles(inactiveTab) == listOf("First") && titles(activeTab) == listOf("Second") }
        assertEquals("inactive", ownProduct(me, first)!!.get("state").asString)

        // First is now the only inactive row, at position 0, and confirming its switch makes it
        // active again.
        switchAt(inactiveTab, 0)
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { titles(inactiveTab).isEmpty() && titles(activeTab).size == 2 }
        assertEquals("active", ownProduct(me, first)!!.get("state").asString)

        val row = titles(activeTab).indexOf("Second")
        // Delete has its own button in the row and also goes through a confirmation dialog.
        activeTab.recycler().findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.product_delete).performClick()
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { titles(activeTab) == listOf("First") }
        // ownProduct returns null when the backend answer has no state field, which is how a
        // deleted product shows up.
        assertEquals(null, ownProduct(me, second))
    }

    // A business account sees its business header and opens its contacts.
    @Test
    fun ownProfileOfBusinessShowsBusinessHeader() {
        // A seeded business account is used. The empty token never matters because signIn passes
        // only the phone and password.
        signIn(Login("+996555000002", "secret2", ""))
        val profile = openProfileTab()
        waitUntil { profile.view!!.findViewById<TextView>(R.id.businessName).text == "АвтоМастер" }
        assertTrue(profile.view!!.findViewById<View>(R.id.businessProfileLayout).isShown)
        profile.view!!.findViewById<Button>(R.id.businessContacts).performClick()
        val next = shadowOf(profile.requireActivity()).nextStartedActivity
        assertEquals(BusinessContactsActivity::class.java.name, next.component!!.className)
        // The contacts screen gets the business id of this account, expected to be 1.
        assertEquals(1, next.getIntExtra("businessId", -1))
    }

    // Name and avatar are saved; a new phone is confirmed through the phone screen and saved with its token.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun editProfileSavesNameAvatarAndConfirmedPhone() {
        val me = newUser("Before Edit")
        signIn(me)
        val profile = openProfileTab()
        val main = profile.requireActivity()
        // The left toolbar action opens the profile editor.
        profile.view!!.findViewById<View>(R.id.toolbarLeftAction).performClick()
        val edit = followStarted(main) as EditProfileActivity
        waitUntil { edit.findViewById<EditText>(R.id.editProfileName).text.toString() == "Before Edit" }

        // A picked picture goes through the crop screen into the avatar.
        val picture = File(edit.cacheDir, "picked.png")
        // A real 60x40 PNG is written because the test runs with native graphics, so the crop
        // screen has actual image data to decode.
        picture.outputStream().use {
            android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
        // openCrop starts the crop screen for a result from the editor. The test takes that intent
        // and builds the crop activity from it itself.
        ImagePickerUtils.openCrop(edit, Uri.fromFile(picture))
        val cropping = shadowOf(edit).nextStartedActivityForResult.intent
        val crop = Robolectric.buildActivity(UCropActivity::class.java, cropping).setup().get()
        val found = ArrayList<View>()
        // The confirm control is found by the platform's OK label text in the crop window.
        crop.window.decorView.findViewsWithText(found, crop.getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT)
        found.first().performClick()
        // The crop screen's result code and intent are fed back to the editor as if the crop
        // screen had returned normally.
        shadowOf(edit).receiveResult(cropping, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        // The avatar counts as set once the image view has a drawable.
        waitUntil { edit.findViewById<android.widget.ImageView>(R.id.editProfileAvatar).drawable != null }

        val newPhone = randomPhone()
        edit.findViewById<EditText>(R.id.editProfileName).setText("After Edit")
        // The field takes the number without +996. The confirm intent below shows the editor
        // adding the country code back.
        edit.findViewById<EditText>(R.id.editProfilePhone).setText(newPhone.removePrefix("+996"))
        edit.findViewById<View>(R.id.editProfileSave).performClick()
        var confirm: Intent? = null
        // peek leaves the pending start in the queue, unlike next, and the also block keeps its
        // intent for the checks and the result below.
        waitUntil { shadowOf(edit).peekNextStartedActivityForResult()?.also { confirm = it.intent } != null }
        assertEquals(CheckPhoneActivity::class.java.name, confirm!!.component!!.className)
        assertEquals(newPhone, confirm!!.getStringExtra("phone"))
        // Nothing is saved before the phone is confirmed.
        assertEquals("Before Edit", profileOf(me).get("name").asString)

        // The phone screen's success is simulated with RESULT_OK and a token shaped like the one
        // newUser signs up with: firebase:phone: followed by the number.
        shadowOf(edit).receiveResult(confirm, Activity.RESULT_OK, Intent().putExtra("token", "firebase:phone:$newPhone"))
        // The editor finishes once the save carrying the token has gone through.
        waitUntil { edit.isFinishing }
        val saved = profileOf(me)
        assertEquals("After Edit", saved.get("name").asString)
        assertEquals(newPhone, saved.get("phone").asString)
        // A saved avatar leaves photo as a non-null JSON value.
        assertFalse(saved.get("photo").isJsonNull)
    }

    // An unchanged phone saves without confirmation; a short phone or a taken one is refused.
    @Test
    fun editProfilePhoneRules() {
        // The phone is +99677996 followed by four digits from 1000 to 9998. For example, 1234
        // gives +996779961234, whose local part 779961234 still contains 996.
        val me = newUser("Phone Rules", "+99677996" + (1000 + Random.nextInt(8999)))
        signIn(me)
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        waitUntil { edit.findViewById<EditText>(R.id.editProfileName).text.toString() == "Phone Rules" }
        // only the leading country code is left out, a "996" further on stays
        assertEquals(me.phone.removePrefix("+996"), edit.findViewById<MaskedEditText>(R.id.editProfilePhone).rawText)

        // Three digits is too short. No confirmation screen starts and the editor stays open.
        edit.findViewById<EditText>(R.id.editProfilePhone).setText("555")
        edit.findViewById<View>(R.id.editProfileSave).performClick()
        waitUntil { true }
        assertEquals(null, shadowOf(edit).peekNextStartedActivityForResult())
        assertFalse(edit.isFinishing)

        // 555000001 belongs to another existing account, so the save is refused without
        // confirmation. The save button turning enabled again marks the end of the request.
        edit.findViewById<EditText>(R.id.editProfilePhone).setText("555000001")
        edit.findViewById<View>(R.id.editProfileSave).performClick()
        waitUntil { edit.findViewById<View>(R.id.editProfileSave).isEnabled }
        assertEquals(null, shadowOf(edit).peekNextStartedActivityForResult())
        assertEquals(me.phone, profileOf(me).get("phone").asString)

        // Putting back the account's own phone leaves only the name changed, so the editor saves
        // and finishes with no confirmation screen.
        edit.findViewById<EditText>(R.id.editProfilePhone).setText(me.phone.removePrefix("+996"))
        edit.findViewById<EditText>(R.id.editProfileName).setText("Name Only")
        edit.findViewById<View>(R.id.editProfileSave).performClick()
        waitUntil { edit.isFinishing }
        assertEquals(null, shadowOf(edit).peekNextStartedActivityForResult())
        assertEquals("Name Only", profileOf(me).get("name").asString)
        assertEquals(me.phone, profileOf(me).get("phone").asString)
    }

    // Name and description saved; the contacts screen edits contacts and the week's schedule by weekday.
    @Test
    fun editBusinessProfileAndContacts() {
        // A seeded business owner is edited, so the stored profile is read first and written back
        // in the finally block for tests that rely on the seed.
        val owner = Login("+996555000003", "secret3", "")
        val before = api("GET", "/business/v1/profile", null, login(owner).token).asJsonObject
        try {
            signIn(owner)
            val settings = Robolectric.buildActivity(SettingsActivity::class.java,
                appIntent(SettingsActivity::class.java).putExtra("is_business", true)).setup().get()
            // start is called with the settings screen as the caller, and the editor that it
            // started is then followed.
            EditBusinessProfileActivity.start(settings)
            val edit = followStarted(settings) as EditBusinessProfileActivity
            waitUntil { edit.findViewById<EditText>(R.id.editProfileName).text.toString() == "Салон Айгуль" }
            // Labels of the schedule follow the weekday, not the position in the list.
            val schedule = edit.findViewById<RecyclerView>(R.id.businessSchedule)
            // Only two schedule rows exist, Monday before Sunday.
            assertEquals(listOf("Понедельник", "Воскресенье"), (0 until schedule.childCount).map {
                schedule.getChildAt(it).findViewById<TextView>(R.id.scheduleDay).text.toString() })

            edit.findViewById<View>(R.id.businessEditContacts).performClick()
            val contacts = followStarted(edit) as EditBusinessContactsActivity
            // Stored contact phones are shown without the +996 prefix.
            assertEquals("555000003", contacts.findViewById<EditText>(R.id.contactsPhone1).text.toString())
            assertEquals("salon_aigul", contacts.findViewById<EditText>(R.id.contactsInstagram).text.toString())
            assertEquals("10:00-20:00", contacts.findViewById<EditText>(R.id.scheduleMonday).text.toString())
            contacts.findViewById<EditText>(R.id.contactsPhone2).setText("700111222")
            contacts.findViewById<EditText>(R.id.scheduleFriday).setText("11:00-15:00")
            // Sunday is cleared, and the saved schedule then stores it as ----- like the days
            // never filled in.
            contacts.findViewById<EditText>(R.id.scheduleSunday).setText("")
            contacts.findViewById<View>(R.id.editProfileSave).performClick()
            // The contacts screen finishes as soon as save is tapped and hands its data back as a
            // result instead of saving it.
            assertTrue(contacts.isFinishing)
            val result = shadowOf(contacts)
            // RESULT_CODE is the contacts screen's own result code, not RESULT_OK.
            assertEquals(EditBusinessContactsActivity.RESULT_CODE, result.resultCode)
            // The editor receives the contacts result for the request it started. The backend
            // update is then polled until all seven days are stored.
            shadowOf(edit).receiveResult(shadowOf(edit).nextStartedActivityForResult.intent, result.resultCode, result.resultIntent)

            var saved = JsonObject()
            waitUntil { api("GET", "/business/v1/profile", null, login(owner).token).asJsonObject.also { saved = it }
                .getAsJsonArray("schedule").size() == 7 }
            val days = saved.getAsJsonArray("schedule").map { it.asJsonObject.get("weekday").asString to it.asJsonObject.get("time").asString }
            // Every weekday is stored from Monday to Sunday, and a day without a time holds -----.
            assertEquals(listOf("monday" to "10:00-20:00", "tuesday" to "-----", "wednesday" to "-----", "thursday" to "-----",
                "friday" to "11:00-15:00", "saturday" to "-----", "sunday" to "-----"), days)
            val phones = saved.getAsJsonArray("contacts").map { it.asJsonObject }.filter { it.get("type").asString == "phone" }
            // The second phone, typed as local digits, is saved with +996 in front.
            assertEquals(listOf("+996555000003", "+996700111222"), phones.map { it.get("value").asString })
            // Saving contacts leaves the editor open. Only its own save button finishes it.
            assertFalse(edit.isFinishing)

            edit.findViewById<EditText>(R.id.editProfileName).setText("Салон Айгуль Плюс")
            edit.findViewById<EditText>(R.id.editProfileDescription).setText("Новое описание")
            edit.findViewById<View>(R.id.editProfileSave).performClick()
            waitUntil { edit.isFinishing }
            saved = api("GET", "/business/v1/profile", null, login(owner).token).asJsonObject
            assertEquals("Салон Айгуль Плюс", saved.get("name").asString)
            assertEquals("Новое описание", saved.get("description").asString)
        } finally {
            val restore = JsonObject()
            // Only the four fields this test changes are sent back, so the PATCH restores them and
            // leaves the rest untouched.
            listOf("name", "description", "contacts", "schedule").forEach { restore.add(it, before.get(it)) }
            api("PATCH", "/business/v1/profile", restore.toString(), login(owner).token)
        }
    }

    // A public profile shows the user's header and public products; a tap opens the product.
    @Test
    fun publicProfileShowsUserAndProducts() {
        val seller = newUser("Продавец")
        val products = listOf(createProduct(seller, "Первый"), createProduct(seller, "Второй"))
        // The visitor is a separate new user, so the seller's profile is viewed as someone else's.
        signIn(newUser("Visitor"))
        val activity = Robolectric.buildActivity(PublicProfileActivity::class.java,
            appIntent(PublicProfileActivity::class.java).putExtra("user_id", seller.id)).setup().get()
        waitUntil { activity.findViewById<TextView>(R.id.profileUserName).text == "Продавец" }
        assertEquals(seller.phone, activity.findViewById<TextView>(R.id.profileUserInfo).text.toString())
        val tabs = activity.supportFragmentManager.fragments.filterIsInstance<PublicProfileProductsFragment>()
        // The active tab is the fragment whose is_active argument is true.
        val activeTab = tabs.first { it.requireArguments().getBoolean("is_active") }
        // Waiting on both the item count and the child count means the rows are laid out before
        // row 0 is clicked.
        waitUntil { activeTab.recycler().adapter!!.itemCount == 2 && activeTab.recycler().childCount == 2 }
        activeTab.recycler().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.productContainer).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ProductActivity::class.java.name, next.component!!.className)
        // Row order is not assumed, so the opened id only has to be one of the seller's two
        // products.
        assertTrue(next.getIntExtra("product_id", -1) in products)
    }

    // Business profile with its owner's products, its contacts screen and the schedule; taps open call and chat apps.
    @Test
    fun businessProfileAndContacts() {
        // Business 1 is opened directly, without any sign-in.
        val activity = Robolectric.buildActivity(BusinessProfileActivity::class.java,
            appIntent(BusinessProfileActivity::class.java).putExtra("business_id", 1)).setup().get()
        waitUntil { activity.findViewById<TextView>(R.id.businessName).text == "АвтоМастер" }
        val tabs = activity.supportFragmentManager.fragments.filterIsInstance<BusinessProfileProductsFragment>()
        // Products are spread over the tabs, so their counts are summed. A tab with no adapter yet
        // counts as 0.
        waitUntil { tabs.sumBy { it.recycler().adapter?.itemCount ?: 0 } == 2 }

        activity.findViewById<Button>(R.id.businessContacts).performClick()
        val contacts = followStarted(activity) as BusinessContactsActivity
        val list = contacts.findViewById<RecyclerView>(R.id.businessContacts)
        // Three contact rows are expected. Row 0 dials the phone and row 2 opens the WhatsApp link
        // checked below.
        waitUntil { list.childCount == 3 }
        val schedule = contacts.findViewById<RecyclerView>(R.id.businessSchedule)
        assertEquals(listOf("Понедельник" to "09:00-19:00", "Суббота" to "10:00-16:00"), (0 until schedule.childCount).map {
            val row = schedule.getChildAt(it)
            row.findViewById<TextView>(R.id.scheduleDay).text.toString() to row.findViewById<TextView>(R.id.scheduleTime).text.toString()
        })
        list.getChildAt(0).performClick()
        val call = shadowOf(contacts).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("tel:+996555000002", call.dataString)
        list.getChildAt(2).performClick()
        // The WhatsApp link uses the phone digits without the plus sign.
        assertEquals("https://wa.me/996555000002", shadowOf(contacts).nextStartedActivity.dataString)
    }

    // Info screen → request form; the form's fields and category are sent to the backend, then the result returns.
    @Test
    fun businessRequestIsSentAndReturnsResult() {
        val me = newUser("Requester")
        signIn(me)
        val info = Robolectric.buildActivity(BusinessRequestInfoActivity::class.java).setup().get()
        info.findViewById<View>(R.id.requestBusiness).performClick()
        // The info screen finishes itself when it opens the form.
        assertTrue(info.isFinishing)
        val form = followStarted(info) as BusinessRequestActivity
        // fill types into the first EditText inside each row layout, because the rows are view
        // groups rather than bare fields.
        fill(form, "Моя пекарня", "+996555123123", "Хлеб и выпечка")
        form.findViewById<View>(R.id.category_layout).performClick()
        val choose = shadowOf(form).nextStartedActivityForResult.intent
        assertEquals(ChooseCategoryActivity::class.java.name, choose.component!!.className)
        // Category 51 is returned as if it had been picked on the category screen.
        shadowOf(form).receiveResult(choose, Activity.RESULT_OK, Intent().putExtra("category_id", 51))
        form.findViewById<View>(R.id.btn_sent).performClick()
        waitUntil { form.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        // The result intent tells the caller through IS_REQUEST_SEND that the request was sent.
        assertTrue(shadowOf(form).resultIntent.getBooleanExtra(BusinessRequestActivity.IS_REQUEST_SEND, false))
        // The request is read from the backend's own store, taking the last one sent by this user.
        val sent = businessRequests().last { it.get("user").asInt == me.id }
        assertEquals("Моя пекарня", sent.get("name").asString)
        assertEquals("+996555123123", sent.get("phone").asString)
        assertEquals("Хлеб и выпечка", sent.get("description").asString)
        assertEquals(51, sent.get("category").asInt)
    }

    // From the profile tab, the business request form is started for a result; a sent request swaps in the success section.
    @Test
    fun businessRequestFromProfileTab() {
        val me = newUser("Tab Requester")
        signIn(me)
        val profile = openProfileTab()
        val main = profile.requireActivity()
        profile.view!!.findViewById<View>(R.id.btn_requestBusiness).performClick()
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(BusinessRequestActivity::class.java.name, started.intent.component!!.className)
        val form = Robolectric.buildActivity(BusinessRequestActivity::class.java, started.intent).setup().get()

        fill(form, "Кафе", "+996555777888", "")
        // The count is taken before sending, so the check below sees one more entry whatever
        // earlier tests left in the store.
        val before = businessRequests().size
        form.findViewById<View>(R.id.btn_sent).performClick()
        waitUntil { form.isFinishing }
        assertTrue(businessRequests().size > before)
        // The form's result is delivered to the main activity that started it. The profile tab
        // then shows the success section in place of the request section.
        shadowOf(main).receiveResult(started.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        waitUntil { true }
        assertTrue(profile.view!!.findViewById<View>(R.id.success_layout).visibility == View.VISIBLE)
        assertEquals(View.GONE, profile.view!!.findViewById<View>(R.id.request_layout).visibility)
    }

    // region helpers

    class Login(val phone: String, val password: String, val token: String, val id: Int = 0)

    /**
     * One client is shared by every api call in this test instance.
     */
    private val http = OkHttpClient()

    /**
     * Sends a JSON request to the backend base URL, adding a Bearer header when a token is given.
     * A failing status throws with the method, path, code and body unless allowError is set. A
     * blank body gives an empty JsonObject, so callers can always use asJsonObject.
     */
    private fun api(method: String, path: String, body: String?, token: String?, allowError: Boolean = false): JsonElement {
        val base = System.getProperty(BackendServer.PROPERTY)
        val request = Request.Builder().url(base + path)
            .method(method, body?.toRequestBody("application/json".toMediaType()))
        if (token != null) request.header("Authorization", "Bearer $token")
        http.newCall(request.build()).execute().use { response ->
            val text = response.body!!.string()
            check(allowError || response.isSuccessful) { "$method $path: ${response.code} $text" }
            return if (text.isBlank()) JsonObject() else JsonParser.parseString(text)
        }
    }

    /**
     * Builds +99677 followed by seven digits from 1000000 to 9998998. For example, nextInt
     * returning 2345 gives +996771002345.
     */
    private fun randomPhone() = "+99677" + (1_000_000 + Random.nextInt(8_999_999))

    /**
     * Signs up through the API with a firebase:phone: token for the phone and a fixed password.
     * Returns the access token and the user id from the answer.
     */
    private fun newUser(name: String, phone: String = randomPhone()): Login {
        val body = JsonObject().apply {
            addProperty("token", "firebase:phone:$phone"); addProperty("name", name)
            addProperty("password", "pw123456"); addProperty("language", "ru")
        }
        val answer = api("POST", "/auth/v1/signup", body.toString(), null).asJsonObject
        return Login(phone, "pw123456", answer.get("access").asString, answer.getAsJsonObject("user").get("id").asInt)
    }

    /**
     * Logs in again for a fresh access token. This is used for seeded accounts, where only the
     * phone and password are known.
     */
    private fun login(who: Login): Login {
        val body = JsonObject().apply { addProperty("login", who.phone); addProperty("password", who.password) }
        val answer = api("POST", "/auth/v1/login", body.toString(), null).asJsonObject
        return Login(who.phone, who.password, answer.get("access").asString, answer.getAsJsonObject("user").get("id").asInt)
    }

    private fun signIn(who: Login) = signIn(who.phone, who.password)

    private fun profileOf(who: Login) = api("GET", "/auth/v1/profile", null, who.token).asJsonObject

    /**
     * The body is written as raw JSON text. Category 307, location 101 and a price of 100 KGS are
     * fixed values, and the owner's phone is the only contact.
     */
    private fun createProduct(owner: Login, title: String): Int {
        val body = """{"title":"$title","description":"","category":307,"location":101,"price":"100","currency":"KGS",""" +
            """"contacts":[{"phone":"${owner.phone}"}]}"""
        return api("POST", "/product/v1/personal/products", body, owner.token).asJsonObject.get("id").asInt
    }

    /**
     * Errors are allowed, so a missing product yields a body without state, which becomes null.
     */
    private fun ownProduct(owner: Login, id: Int): JsonObject? =
        api("GET", "/product/v1/personal/products/$id", null, owner.token, allowError = true).asJsonObject.takeIf { it.has("state") }

    @Suppress("UNCHECKED_CAST")
    private fun businessRequests(): List<JsonObject> {
        // Reaches the server's running instance, its store and the businessRequests list by
        // reflection. It then copies the list while holding the store's monitor, so callers get a
        // snapshot.
        val running = BackendServer::class.java.getDeclaredField("running").apply { isAccessible = true }.get(null)
        val store = running.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(running)
        val list = store.javaClass.getDeclaredField("businessRequests").apply { isAccessible = true }.get(store)
        return synchronized(store) { ArrayList(list as List<JsonObject>) }
    }

    /**
     * Builds MainActivity, selects the profile tab and returns its ProfileFragment. single()
     * throws if there is none or more than one.
     */
    private fun openProfileTab(): ProfileFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.mainBottomNav).selectedItemId = R.id.nav_profile
        waitUntil { true }
        return main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
    }

    private fun profileTabs(profile: ProfileFragment): Pair<ProfileProductsFragment, ProfileProductsFragment> {
        waitUntil { profile.childFragmentManager.fragments.filterIsInstance<ProfileProductsFragment>().size == 2 }
        val tabs = profile.childFragmentManager.fragments.filterIsInstance<ProfileProductsFragment>()
        return tabs.first { it.requireArguments().getBoolean("is_active") } to tabs.first { !it.requireArguments().getBoolean("is_active") }
    }

    private fun Fragment.recycler() = view!!.findViewById<RecyclerView>(R.id.recycler)

    private fun titles(tab: ProfileProductsFragment): List<String> {
        val recycler = tab.recycler()
        // A fresh measure at 720 wide and up to 4000 high, followed by a layout, binds rows for
        // the current adapter data before their titles are read.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        recycler.layout(0, 0, 720, recycler.measuredHeight)
        return (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(R.id.product_description).text.toString() }
    }

    private fun switchAt(tab: ProfileProductsFragment, position: Int) {
        titles(tab)
        // titles is called first only for its layout pass, so a view holder exists at the
        // position.
        tab.recycler().findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.product_switch).performClick()
        waitUntil { true }
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun fill(form: Activity, name: String, phone: String, description: String) {
        // Each pair maps a row layout id to the text typed into that row's first EditText.
        listOf(R.id.name_layout to name, R.id.phone_layout to phone, R.id.description_layout to description).forEach { (row, text) ->
            val group = form.findViewById<android.view.ViewGroup>(row)
            (0 until group.childCount).map { group.getChildAt(it) }.filterIsInstance<EditText>().first().setText(text)
        }
    }

    // endregion
}
