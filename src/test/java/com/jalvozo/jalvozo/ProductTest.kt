/*
 * Robolectric tests of the product screens: details, full-screen images, stats, reviews, the
 * add-product wizard and product editing. They mix clicks on real views with direct manager calls
 * that create, change or read products, so both the screen and the server state are checked. io
 * runs manager calls off the main thread. clickItem measures and lays out a list so its rows
 * exist, since Robolectric draws no frames. The wizard and edit tests follow their steps through
 * currentStep, the fragment in the shared container, recognized by its class or by a tag ending in
 * -false for adding and -true for editing.
 */
package com.jalvozo.jalvozo

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.model.FullProduct
import com.jalvozo.jalvozo.model.NewProduct
import com.jalvozo.jalvozo.model.NewProductContact
import com.jalvozo.jalvozo.model.NewProductParameter
import com.jalvozo.jalvozo.model.NewProductPhoto
import com.jalvozo.jalvozo.presentation.images.ImagesActivity
import com.jalvozo.jalvozo.presentation.product.create.AddProductActivity
import com.jalvozo.jalvozo.presentation.product.create.AddProductState
import com.jalvozo.jalvozo.presentation.product.create.screens.ParametersFragment
import com.jalvozo.jalvozo.presentation.product.create.screens.ProductCheckoutFragment
import com.jalvozo.jalvozo.presentation.product.create.screens.SimpleCategoriesFragment
import com.jalvozo.jalvozo.presentation.product.edit.EditProductActivity
import com.jalvozo.jalvozo.presentation.product.info.ProductActivity
import com.jalvozo.jalvozo.presentation.product.stats.StatsActivity
import com.jalvozo.jalvozo.presentation.reviews.ReviewsActivity
import com.jalvozo.jalvozo.presentation.reviews.ReviewsFragment
import com.smarteist.autoimageslider.SliderView
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** Product details, images, stats, reviews, add and edit, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class ProductTest : AppTest() {

    /** Runs [call] on a background thread, as the app's own Rx work does (Room refuses the main thread). */
    private fun <T> io(call: () -> T): T = Single.fromCallable(call).subscribeOn(Schedulers.io()).blockingGet()

    /**
     * Signs in off the main thread and blocks until the call completes.
     */
    private fun signIn(phone: String, password: String) = io { App.authManager.signIn(phone, password).blockingGet() }

    private fun openProduct(id: Int, isMine: Boolean = false): ProductActivity {
        // is_my_product marks the product as the viewer's own.
        val intent = appIntent(ProductActivity::class.java).putExtra("product_id", id).putExtra("is_my_product", isMine)
        val activity = Robolectric.buildActivity(ProductActivity::class.java, intent).setup().get()
        // The page counts as open only once both the product and its similar products have arrived
        // in the view model.
        waitUntil { activity.viewModel.product.value != null && activity.viewModel.similarProducts.value != null }
        return activity
    }

    /**
     * Type-inferring lookup, so callers write view<TextView>(id).
     */
    private fun <T : View> Activity.view(id: Int): T = findViewById(id)

    /**
     * Only the latest toast's text is read, so waits compare against the newest message.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun string(id: Int) = App.instance.getString(id)

    /** Lays the list out (Robolectric draws no frames on its own) and clicks its item at [position]. */
    private fun clickItem(list: RecyclerView, position: Int, child: Int = 0) {
        // Exact specs force a 1080 x 4000 measure, tall enough for the rows the tests click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        // Layout binds the view holders; without it findViewHolderForAdapterPosition returns null.
        list.layout(0, 0, 1080, 4000)
        // Throws if the row at that position did not get bound within the 4000 px laid out.
        val item = list.findViewHolderForAdapterPosition(position)!!.itemView
        (if (child == 0) item else item.findViewById(child)).performClick()
    }

    private fun confirmDialog() {
        val dialog = ShadowDialog.getLatestDialog()
        // Dialogs here come as either the AppCompat or the platform AlertDialog; any other kind
        // fails the cast.
        val button = when (dialog) {
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            else -> (dialog as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        }
        // The positive button confirms the dialog.
        button.performClick()
    }

    private fun sendMessageDialog(activity: AppCompatActivity, text: String) {
        // The message dialog appears asynchronously; its view exists only once the fragment is
        // created.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("message_input")?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("message_input")!!.requireView()
        dialog.findViewById<EditText>(R.id.messageInput).setText(text)
        dialog.findViewById<View>(R.id.confirm).performClick()
    }

    /**
     * blockingFirst takes the stream's first value.
     */
    private fun myProduct(id: Int): FullProduct = io { App.productsManager.getMyProduct(id, false).blockingFirst() }

    /**
     * Creates a product with both text fields set to description, one KGS contact, two parameters
     * (an option and a typed value) and the given photo paths.
     */
    private fun createProduct(description: String, photos: List<String> = listOf()) = io { App.productsManager.createProduct(
        NewProduct(description, description, 10, "KGS", 500000.0, 307, listOf(NewProductContact("+996555000001")),
            listOf(NewProductParameter(1, optionId = 2), NewProductParameter(2, enteredResponse = "2012")),
            photos.map { NewProductPhoto(it) }, false)
    ).blockingGet() }

    /**
     * A real 60 x 40 PNG, so any image decoding on the upload path gets valid bytes.
     */
    private fun png(): ByteArray = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    /**
     * Each wizard and edit step replaces the fragment in this one container.
     */
    private fun currentStep(activity: AppCompatActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.addProductContainer)

    @Test
    fun guestOpensAnotherUsersProduct_similarReviewsCallShareBusinessCardAndSignInForFavorite() {
        // No sign-in here, so the page is seen as a guest.
        val activity = openProduct(4)
        assertEquals("Состояние отличное, полный комплект.", activity.view<TextView>(R.id.productDescription).text.toString())
        // A guest is never the owner.
        assertFalse(activity.viewModel.isOwner.value!!)
        // similar products: same category, the product itself left out
        val similar = activity.viewModel.similarProducts.value!!.map { it.id }
        // Similar products share the category; the product itself is left out.
        assertTrue(5 in similar)
        assertFalse(4 in similar)
        // the business product's reviews are embedded, also for guests
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.fragmentReviews)?.view
            ?.findViewById<RecyclerView>(R.id.reviewsRecycler)?.adapter?.itemCount ?: 0 > 0 }
        // business owner's card leads to the business profile
        assertEquals("Айгуль Мамбетова", activity.view<TextView>(R.id.productBusinessName).text.toString())
        // The business card opens the business profile.
        activity.view<View>(R.id.productBusinessOwnerLayout).performClick()
        // Only the class name's end is compared, which leaves out the package.
        assertTrue(shadowOf(activity).nextStartedActivity.component!!.className.endsWith("BusinessProfileActivity"))

        activity.view<View>(R.id.productCall).performClick()
        val call = shadowOf(activity).nextStartedActivity
        // The call button dials rather than calls, so no permission is involved.
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("tel:+996555000003", call.data.toString())

        activity.view<View>(R.id.productShare).performClick()
        // Sharing starts a chooser; the real share intent is wrapped in EXTRA_INTENT.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text carries the product id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("product_id=4"))

        // A guest's favorite tap leads to sign-in instead of a request.
        activity.view<View>(R.id.productAddToFavorite).performClick()
        waitUntil { true }
        // The sign-in screen is checked only after the wait, once the tap has been handled.
        assertTrue(shadowOf(activity).nextStartedActivity.component!!.className.endsWith("SignInActivity"))

        // a tap on a similar product opens its page
        activity.onClick(0)
        // onClick(0) above opened the first similar product.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(similar[0], next.getIntExtra("product_id", -1))
    }

    @Test
    fun signedInUserFavoritesLikesAndMessagesTheOwner() {
        signIn("+996555000003", "secret3")
        val activity = openProduct(5)
        // Favorite and like are separate server lists, each waited for below.
        activity.view<View>(R.id.productAddToFavorite).performClick()
        activity.view<View>(R.id.productLikeAction).performClick()
        waitUntil { io { App.productsManager.getFavorites().blockingGet() }.results.any { it.id == 5 } }
        waitUntil { io { App.productsManager.getLikes().blockingGet() }.results.any { it.id == 5 } }
        // The page's own copy reflects the favorite too.
        assertTrue(activity.viewModel.product.value!!.isFavorite)

        // The message button opens an inline field rather than a dialog.
        activity.view<View>(R.id.productMessage).performClick()
        activity.view<EditText>(R.id.productMessageInput).setText("Ещё продаётся?")
        activity.view<View>(R.id.productMessageSend).performClick()
        var chat: Intent? = null
        // Polls the start queue; nextStartedActivity returns null until the chat screen is
        // started.
        waitUntil { chat = shadowOf(activity).nextStartedActivity; chat != null }
        assertTrue(chat!!.component!!.className.endsWith("ChatActivity"))

        // claim: the actions popup, a confirmation, then the message dialog
        activity.view<View>(R.id.productActions).performClick()
        // The listener is called directly on the latest popup because Robolectric shows no real
        // menu.
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.productClaim))
        // The claim needs a confirmation before the message dialog appears.
        confirmDialog()
        sendMessageDialog(activity, "Неверная цена")
        // The toast confirms the claim reached the server.
        waitUntil { toast() == string(R.string.claim_sent) }
    }

    @Test
    fun ownerUpvotesOnlyOutsideTheWindowAndEditsForResult() {
        signIn("+996555000001", "secret1")
        val activity = openProduct(1, isMine = true)
        // isMine plus the signed-in owner make the page treat the viewer as owner.
        assertTrue(activity.viewModel.isOwner.value!!)
        assertTrue(activity.view<View>(R.id.productActionsContainer).visibility == View.VISIBLE)
        // An owner's own product lists no similar products.
        assertTrue(activity.viewModel.similarProducts.value!!.isEmpty())

        // last upvote long ago: allowed, and the page reloads with the new date
        activity.view<View>(R.id.productUpConfirm).performClick()
        // The first upvote succeeds and the page reloads with the new date.
        waitUntil { toast() == string(R.string.upvote_success) }
        // After a successful upvote the button is disabled.
        waitUntil { activity.viewModel.upvoteEnabled.value == false }
        // The saved upvote date (in seconds) lies within 600 s of now.
        assertTrue(System.currentTimeMillis() / 1000 - myProduct(1).upvoteDate < 600)
        // just upvoted: refused
        activity.view<View>(R.id.productUpConfirm).performClick()
        // A second upvote inside the window is refused with a toast.
        waitUntil { toast() == string(R.string.upvote_time_message) }

        // For the owner this button starts editing for a result instead of opening the actions
        // popup.
        activity.view<View>(R.id.productActions).performClick()
        val edit = shadowOf(activity).nextStartedActivityForResult
        assertEquals(EditProductActivity::class.java.name, edit.intent.component!!.className)
        // The result is requested under a fixed request code.
        assertEquals(4412, edit.requestCode)
        assertEquals(1, edit.intent.getIntExtra("product_id", -1))
    }

    @Test
    fun ownerDeactivatedProductIsActivatedThenDeleted() {
        signIn("+996555000001", "secret1")
        // nanoTime makes the description unique, so repeated runs create distinct products.
        val id = createProduct("Продам велосипед ${System.nanoTime()}").id
        // The product is deactivated through the manager before the page opens, so the page starts
        // in the inactive state.
        io { App.productsManager.setProductState(id, "inactive").blockingGet() }
        val activity = openProduct(id, isMine = true)
        assertEquals(View.VISIBLE, activity.view<View>(R.id.productActivate).visibility)
        activity.view<View>(R.id.productActivate).performClick()
        confirmDialog()
        // The page's view model switches to active after the confirmed request.
        waitUntil { activity.viewModel.product.value!!.state == "active" }
        // The server holds the new state as well.
        assertEquals("active", myProduct(id).state)

        activity.view<View>(R.id.productDelete).performClick()
        confirmDialog()
        // Deleting closes the page.
        waitUntil { activity.isFinishing }
        // The product no longer appears among the owner's products.
        assertFalse(io { App.productsManager.getMyProducts().blockingGet() }.results.any { it.id == id })
    }

    @Test
    fun businessOwnerOpensStats() {
        signIn("+996555000002", "secret2")
        // another business's product shows its visitor no stats button
        assertEquals(View.GONE, openProduct(4).view<View>(R.id.productStats).visibility)
        // User 2 owns product 5, the business product here.
        val activity = openProduct(5, isMine = true)
        // Stats appear only for the owner.
        assertEquals(View.VISIBLE, activity.view<View>(R.id.productStats).visibility)
        activity.view<View>(R.id.productStats).performClick()
        // The stats screen comes from the intent the click started.
        val stats = followStarted(activity) as StatsActivity
        waitUntil { stats.viewModel.stats.value != null }
        val product = myProduct(5)
        // The shown counts equal the stored product's view and show counts.
        assertEquals(product.viewCount.toString(), stats.view<TextView>(R.id.statsView).text.toString())
        assertEquals(product.showCount.toString(), stats.view<TextView>(R.id.statsShow).text.toString())
        // The rating bar shows the stats rating converted to float.
        assertEquals(stats.viewModel.stats.value!!.rating.toFloat(), stats.view<RatingBar>(R.id.statsRating).rating)
    }

    @Test
    fun tappedPhotoOpensFullScreenImages() {
        val activity = openProduct(1)
        val slider = activity.view<SliderView>(R.id.productImageSlider)
        // The slider needs a real size before its pager creates pages.
        slider.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        slider.layout(0, 0, 1080, 800)
        // A tap on the first page opens the full-screen images.
        slider.sliderPager.getChildAt(0).performClick()
        // peek leaves the intent queued, so followStarted can still take it below.
        val started = shadowOf(activity).peekNextStartedActivity()
        // Only the path after /media/ is compared, which does not depend on the server's host.
        assertEquals(listOf("products/1-1.png", "products/1-2.png"),
            started.getStringArrayExtra("images")!!.map { it.substringAfter("/media/") })
        val images = followStarted(activity) as ImagesActivity
        // The full-screen slider shows the same two images.
        assertEquals(2, images.findViewById<SliderView>(R.id.imageSlider).sliderAdapter!!.count)
    }

    @Test
    fun visitorCreatesEditsAndDeletesOwnReview() {
        signIn("+996555000002", "secret2")
        // The visitor (user 2) reviews product 2.
        val intent = appIntent(ReviewsActivity::class.java).putExtra("productId", 2).putExtra("owner_name", "Айгуль")
        val activity = Robolectric.buildActivity(ReviewsActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as ReviewsFragment
        val root = fragment.requireView()
        val list = root.findViewById<RecyclerView>(R.id.reviewsRecycler)
        // The add button shows only once the page knows the visitor has no review yet.
        waitUntil { root.findViewById<View>(R.id.reviewAdd).visibility == View.VISIBLE }

        root.findViewById<View>(R.id.reviewAdd).performClick()
        root.findViewById<RatingBar>(R.id.reviewAddRating).rating = 4f
        root.findViewById<EditText>(R.id.reviewAddText).setText("Всё честно")
        root.findViewById<View>(R.id.reviewSendConfirm).performClick()
        // The server is polled until the new review is there.
        waitUntil { io { App.productsManager.getReviews(2).blockingGet() }.results.any { it.review == "Всё честно" } }
        // After reviewing, the add button goes away: one review per visitor.
        waitUntil { root.findViewById<View>(R.id.reviewAdd).visibility != View.VISIBLE }
        // The new review is taken to be the last row.
        val position = list.adapter!!.itemCount - 1

        // The edit button inside the review row opens the edit form.
        clickItem(list, position, R.id.reviewEdit)
        root.findViewById<RatingBar>(R.id.reviewEditRating).rating = 2f
        root.findViewById<EditText>(R.id.reviewEditText).setText("Передумал")
        root.findViewById<View>(R.id.reviewEditConfirm).performClick()
        // Both the text and the rating change on the server.
        waitUntil { io { App.productsManager.getReviews(2).blockingGet() }.results.any { it.review == "Передумал" && it.rating == 2f } }

        clickItem(list, position, R.id.reviewDelete)
        confirmDialog()
        // No review by user 2 remains.
        waitUntil { io { App.productsManager.getReviews(2).blockingGet() }.results.none { it.user.id == 2 } }
    }

    @Test
    fun ownerRepliesToReviewFromProductPage() {
        signIn("+996555000003", "secret3")
        // isMine is left false here, so ownership comes from the page's own check.
        val product = openProduct(4) // from the feed: the page itself finds the owner
        // the business product embeds its reviews; "more" opens the full list as the owner
        product.view<View>(R.id.productReviewsMore).performClick()
        // followStarted yields the reviews screen the click started.
        val activity = followStarted(product) as ReviewsActivity
        val root = (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as ReviewsFragment).requireView()
        val list = root.findViewById<RecyclerView>(R.id.reviewsRecycler)
        waitUntil { list.adapter!!.itemCount > 0 }
        // The owner gets no add button on their own product.
        assertEquals(View.GONE, root.findViewById<View>(R.id.reviewAdd).visibility)
        // the list shows, with neither the add nor the edit form over it
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.reviewLayoutAdd, R.id.reviewLayoutEdit).map { root.findViewById<View>(it).visibility })
        // The reply button inside row 0 opens that row's reply field.
        clickItem(list, 0, R.id.reviewReply)
        // The row is looked up again after clickItem's layout to reach its reply field.
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<EditText>(R.id.reviewReplyText).setText("Спасибо за отзыв")
        row.findViewById<View>(R.id.reviewReplyConfirm).performClick()
        // The reply is stored as the review's response.
        waitUntil { io { App.productsManager.getReviews(4).blockingGet() }.results.any { it.response == "Спасибо за отзыв" } }

        // Claiming a review follows the same confirm-then-message steps as claiming a product.
        clickItem(list, 0, R.id.reviewClaim)
        confirmDialog()
        sendMessageDialog(activity, "Оскорбление")
        waitUntil { toast() == string(R.string.claim_sent) }
    }

    @Test
    fun addProductThroughCategoryParametersAndCheckout() {
        signIn("+996555000001", "secret1")
        // The controller is kept so the activity can be recreated later.
        val controller = Robolectric.buildActivity(AddProductActivity::class.java).setup()
        // var because recreate() yields a new activity instance.
        var activity = controller.get()
        waitUntil { currentStep(activity)?.view != null }
        val init = currentStep(activity)!!
        // location from the picker's result
        init.requireView().findViewById<View>(R.id.addProductLocation).performClick()
        // The location tap starts the picker for a result, which is then answered with location
        // 10.
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("location_id", 10))
        // The location is set only after the result has been handled.
        waitUntil { activity.viewModel.location.value != null }
        // two photos: an empty slot opens the picker, which answers with content:// Uris
        shadowOf(App.instance).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        init.requireView().findViewById<View>(R.id.imagesBig).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        val picked = (1..2).map { Uri.parse("content://media/external/images/media/$it") }
        // Each content Uri is given PNG bytes to read.
        picked.forEach { shadowOf(activity.contentResolver).registerInputStream(it, ByteArrayInputStream(png())) }
        // Two items in ClipData, as a multi-select pick returns them.
        val clip = ClipData("photos", arrayOf("image/png"), ClipData.Item(picked[0])).apply { addItem(ClipData.Item(picked[1])) }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
        // Confirming the first step moves on to the categories.
        init.requireView().findViewById<View>(R.id.addProductConfirm).performClick()

        // root list → Транспорт → Легковые автомобили (after the "all" entry)
        waitUntil { (currentStep(activity) as? SimpleCategoriesFragment)?.view != null }
        // Row 0 of the root list leads to category 1, which the next wait checks.
        clickItem(currentStep(activity)!!.requireView().findViewById(R.id.recycler), 0)
        waitUntil { (currentStep(activity) as? SimpleCategoriesFragment)?.arguments?.getInt("category_id") == 1 &&
            currentStep(activity)?.view != null }
        // Row 0 is the all entry, so row 1 is the first real subcategory.
        clickItem(currentStep(activity)!!.requireView().findViewById(R.id.recycler), 1)

        // Марка: Honda; Год выпуска: 2012; Коробка передач: skipped
        waitUntil { (currentStep(activity) as? ParametersFragment)?.view != null }
        // Row 1 picks an option of the first parameter and moves to the second.
        clickItem(currentStep(activity)!!.requireView().findViewById(R.id.recycler), 1)
        // The tag holds the step index; the false ending marks adding, where editing uses true.
        waitUntil { currentStep(activity)?.tag == "ParametersFragment-1-false" && currentStep(activity)?.view != null }
        // back from the second parameter returns to the first, still among the parameters
        activity.onBackPressed()
        // Back from parameter 1 goes to parameter 0, not out of the parameter steps.
        waitUntil { currentStep(activity)?.tag == "ParametersFragment-0-false" && currentStep(activity)?.view != null }
        // The wizard's state stays PARAMETERS.
        assertEquals(AddProductState.PARAMETERS, activity.viewModel.state.value)
        clickItem(currentStep(activity)!!.requireView().findViewById(R.id.recycler), 1)
        // The second parameter is reached again before the rotation test.
        waitUntil { currentStep(activity)?.tag == "ParametersFragment-1-false" && currentStep(activity)?.view != null }
        // the year is required and typed, so its one button submits it; the step stays across a turn
        assertTrue(currentStep(activity)!!.requireView().findViewById<View>(R.id.action).isEnabled)
        // recreate() runs a configuration change; the current parameter step must survive it.
        controller.recreate()
        activity = controller.get()
        // After recreation the same parameter step is restored.
        waitUntil { currentStep(activity)?.tag == "ParametersFragment-1-false" && currentStep(activity)?.view != null }
        currentStep(activity)!!.requireView().findViewById<EditText>(R.id.parameterInput).setText("2012")
        currentStep(activity)!!.requireView().findViewById<View>(R.id.action).performClick()
        // The typed year moves on to parameter 2.
        waitUntil { currentStep(activity)?.tag == "ParametersFragment-2-false" && currentStep(activity)?.view != null }
        // Parameter 2 is optional, so its action button skips it and it is never saved.
        currentStep(activity)!!.requireView().findViewById<View>(R.id.action).performClick()

        waitUntil { (currentStep(activity) as? ProductCheckoutFragment)?.view != null }
        val checkout = currentStep(activity)!!.requireView()
        assertEquals(View.GONE, checkout.findViewById<View>(R.id.checkoutReviewsLayout).visibility) // not a business
        // A unique description lets the new product be found among the user's products.
        val description = "Продаю Honda ${System.nanoTime()}"
        checkout.findViewById<EditText>(R.id.checkoutDescription).setText(description)
        checkout.findViewById<EditText>(R.id.productPriceInput).setText("4500")
        // The currency switch sets USD, checked after saving.
        checkout.findViewById<View>(R.id.filterCurrencyUsdProduct).performClick()
        checkout.findViewById<View>(R.id.checkoutConfirm).performClick()
        // A successful submit closes the wizard.
        waitUntil { activity.isFinishing }

        // The title is looked up by the description, matching the text typed in the checkout.
        val created = io { App.productsManager.getMyProducts().blockingGet() }.results.first { it.title == description }
        val full = myProduct(created.id)
        // The category is the one picked in the category list.
        assertEquals(307, full.category)
        assertEquals("USD", full.currency)
        // The location comes from the picker result earlier in the test.
        assertEquals(10, full.location?.id)
        assertEquals(listOf("+996555000001"), full.contacts!!.map { it.phone })
        assertEquals(2, full.parameters!!.first { it.parameter.id == 1 }.option?.id)
        assertEquals("2012", full.parameters!!.first { it.parameter.id == 2 }.response)
        // The skipped parameter is not saved.
        assertFalse(full.parameters!!.any { it.parameter.id == 3 })
        // An upvote time is recorded under the new title.
        assertTrue(AppPreferences.getTimeForUpvote(full.title!!) > 0)
        // Both picked photos were uploaded.
        assertEquals(2, full.photos!!.size)
    }

    @Test
    fun editProductPrefillsAndSavesWithParametersKept() {
        signIn("+996555000001", "secret1")
        // The product starts with two stored photos, which editing must keep.
        val id = createProduct("Honda Fit ${System.nanoTime()}", listOf("products/1-1.png", "products/1-2.png")).id
        val intent = appIntent(EditProductActivity::class.java).putExtra("product_id", id)
        val controller = Robolectric.buildActivity(EditProductActivity::class.java, intent).setup()
        var activity = controller.get()
        // The lambda reads activity on each call, so it follows the new instance after recreate().
        val checkoutShown = { (currentStep(activity) as? com.jalvozo.jalvozo.presentation.product.edit.screens.ProductCheckoutFragment)
            ?.view?.findViewById<EditText>(R.id.productPriceInput)?.text?.isNotEmpty() == true }
        // Checkout counts as shown once the price field has been filled from the loaded product.
        waitUntil(condition = checkoutShown)
        // Год выпуска is required and typed: its button submits a new year. A turn of the screen on
        // it reloads the product to the checkout, from where it opens again.
        val openYear = {
            clickItem(currentStep(activity)!!.requireView().findViewById(R.id.checkoutParameters), 1)
            waitUntil { currentStep(activity)?.tag == "ParametersFragment-1-true" && currentStep(activity)?.view != null }
        }
        // Row 1 of the checkout's parameter list is the year, opened as step 1 with the true
        // (edit) tag.
        openYear()
        // The required typed year enables its button.
        assertTrue(currentStep(activity)!!.requireView().findViewById<View>(R.id.action).isEnabled)
        // On recreation the edit screen reloads the product to the checkout, not to the year step.
        controller.recreate()
        activity = controller.get()
        waitUntil(condition = checkoutShown)
        // The year step is opened again from the restored checkout.
        openYear()
        currentStep(activity)!!.requireView().findViewById<EditText>(R.id.parameterInput).setText("2013")
        currentStep(activity)!!.requireView().findViewById<View>(R.id.action).performClick()
        // Submitting the year returns to the checkout.
        waitUntil(condition = checkoutShown)
        val checkout = currentStep(activity)!!.requireView()
        // The description is prefilled from the product.
        assertTrue(checkout.findViewById<EditText>(R.id.checkoutDescription).text.startsWith("Honda Fit"))
        checkout.findViewById<EditText>(R.id.checkoutDescription).setText("Honda Fit, торг")
        checkout.findViewById<EditText>(R.id.productPriceInput).setText("480000")
        checkout.findViewById<View>(R.id.checkoutConfirm).performClick()
        waitUntil { activity.isFinishing }
        // The editor reports RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        val saved = myProduct(id)
        assertEquals("Honda Fit, торг", saved.description)
        // The currency was not touched and stays KGS.
        assertEquals("KGS", saved.currency)
        // The price is compared as a double within 0.01.
        assertEquals(480000.0, saved.priceKgs.toDouble(), 0.01)
        // The parameter not edited keeps its option.
        assertEquals(2, saved.parameters!!.first { it.parameter.id == 1 }.option?.id)
        assertEquals("2013", saved.parameters!!.first { it.parameter.id == 2 }.response)
        assertEquals(2, saved.photos!!.size) // the kept photos
    }

    @Test
    fun editProductPicksAnotherCategoryFromCheckout() {
        signIn("+996555000001", "secret1")
        val id = createProduct("Мотоцикл ${System.nanoTime()}").id
        val intent = appIntent(EditProductActivity::class.java).putExtra("product_id", id)
        val activity = Robolectric.buildActivity(EditProductActivity::class.java, intent).setup().get()
        // Re-reads the current step's category path list each time the lambda runs.
        val path = { currentStep(activity)?.view?.findViewById<RecyclerView>(R.id.checkoutCategoriesList) }
        // The path shows two entries, parent and current category.
        waitUntil { path()?.adapter?.itemCount == 2 }
        // Транспорт › Легковые автомобили: the second opens its siblings, where Мотоциклы is picked
        clickItem(path()!!, 1)
        // Tapping the current category opens the edit flow's category list.
        waitUntil { currentStep(activity) is com.jalvozo.jalvozo.presentation.product.edit.screens.SimpleCategoriesFragment &&
            currentStep(activity)?.view != null }
        // Row 2 is the chosen sibling category.
        clickItem(currentStep(activity)!!.requireView().findViewById(R.id.recycler), 2)
        // The checkout returns with a two-entry path and the price still filled.
        waitUntil { path()?.adapter?.itemCount == 2 && currentStep(activity)?.view
            ?.findViewById<EditText>(R.id.productPriceInput)?.text?.isNotEmpty() == true }
        // Saving right away shows that a category change alone can be saved.
        currentStep(activity)!!.requireView().findViewById<View>(R.id.checkoutConfirm).performClick()
        // A successful save closes the editor.
        waitUntil { activity.isFinishing }

        val saved = myProduct(id)
        // The new category is stored.
        assertEquals(11, saved.category)
        // The old category's parameters are dropped; orEmpty treats null as empty.
        assertTrue(saved.parameters.orEmpty().isEmpty())
    }
}
