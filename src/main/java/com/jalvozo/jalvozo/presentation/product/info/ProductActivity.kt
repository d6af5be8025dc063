/*
 * Shows one product page: the product id and the "my product" flag come from the launching intent
 * and go to the view model, and the screen renders whatever the view model's live data publishes.
 * initView builds the adapters, the click listeners (most of them forward to the view model), the
 * map and the banner. initViewModel registers every observer before calling init, so values and
 * events emitted by init reach the screen. showProduct lays out the views by owner type, by
 * whether the viewer is the owner, and by product state. Navigation events from the view model
 * open the other screens.
 */
package com.jalvozo.jalvozo.presentation.product.info

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreActivity
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.model.Business
import com.jalvozo.jalvozo.model.FullProduct
import com.jalvozo.jalvozo.model.ProductState
import com.jalvozo.jalvozo.model.ShortProduct
import com.jalvozo.jalvozo.presentation.chat.ChatActivity
import com.jalvozo.jalvozo.presentation.dialogs.MessageDialog
import com.jalvozo.jalvozo.presentation.dialogs.SimpleConfirmDialog
import com.jalvozo.jalvozo.presentation.images.ImageSliderAdapter
import com.jalvozo.jalvozo.presentation.images.ImagesActivity
import com.jalvozo.jalvozo.presentation.product.edit.EditProductActivity
import com.jalvozo.jalvozo.presentation.product.stats.StatsActivity
import com.jalvozo.jalvozo.presentation.products.ProductType
import com.jalvozo.jalvozo.presentation.products.ProductViewHolder
import com.jalvozo.jalvozo.presentation.products.ProductsAdapter
import com.jalvozo.jalvozo.presentation.profile.publicuser.PublicProfileActivity
import com.jalvozo.jalvozo.presentation.profile.publicuser.business.BusinessProfileActivity
import com.jalvozo.jalvozo.presentation.profile.publicuser.business.contacts.BusinessContactsActivity
import com.jalvozo.jalvozo.presentation.reviews.ReviewsActivity
import com.jalvozo.jalvozo.presentation.reviews.ReviewsFragment
import com.jalvozo.jalvozo.utils.FormatUtils
import com.jalvozo.jalvozo.utils.HudHelper
import com.jalvozo.jalvozo.utils.IntentHelper
import com.jalvozo.jalvozo.utils.getVisible
import com.jalvozo.jalvozo.utils.hideKeyboard
import com.jalvozo.jalvozo.utils.setInvisible
import com.jalvozo.jalvozo.utils.setVisible
import com.jalvozo.jalvozo.utils.showKeyboard
import com.jalvozo.jalvozo.utils.showPopup
import com.jalvozo.jalvozo.utils.image.loadAvatar
import kotlinx.android.synthetic.main.activity_product.*
import kotlinx.android.synthetic.main.view_product_business_user.*
import kotlinx.android.synthetic.main.view_product_user.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implementing ProductViewHolder.Listener lets the similar-products grid report taps by adapter
 * position, and each one is forwarded to the view model with that same position.
 */
class ProductActivity : CoreActivity<ProductViewModel>(),
    ProductViewHolder.Listener {

    companion object {
        private const val EXTRA_PRODUCT_ID = "product_id"
        private const val EXTRA_MY_PRODUCT = "is_my_product"

        /**
         * When activity is null the elvis return exits before any intent is built, so nothing is
         * launched. isMyProduct defaults to false, as it does for similar products opened from
         * this screen.
         */
        fun start(activity: Activity?, productId: Int, isMyProduct: Boolean = false) {
            val intent = Intent(activity ?: return, ProductActivity::class.java)
            intent.putExtra(EXTRA_PRODUCT_ID, productId)
            intent.putExtra(EXTRA_MY_PRODUCT, isMyProduct)
            activity.startActivity(intent)
        }
    }

    private lateinit var photosAdapter: ImageSliderAdapter
    private lateinit var productParametersAdapter: ProductParametersAdapter
    private lateinit var similarProductsAdapter: ProductsAdapter
    override val layoutId: Int = R.layout.activity_product
    override val viewModel: ProductViewModel by viewModel()

    /**
     * Read from the intent on every access rather than cached. A missing extra yields false.
     */
    private val isMyProduct: Boolean
        get() = intent.getBooleanExtra(EXTRA_MY_PRODUCT, false)

    /**
     * A missing extra yields -1, and that value reaches viewModel.init unchanged.
     */
    private val extraProductId: Int get() = intent.getIntExtra(EXTRA_PRODUCT_ID, -1)

    /**
     * Collapses the message panel and the actions container before the normal back handling
     * finishes the screen.
     */
    override fun onBackPressed() {
        hideMessageInput()
        super.onBackPressed()
    }

    override fun initView() {
        // The lambda reads photosAdapter.fullImages only when a slide is tapped, so it uses the
        // list last set by showProduct, indexed like the thumbnails.
        photosAdapter = ImageSliderAdapter { position ->
            ImagesActivity.start(this, photosAdapter.fullImages, position)
        }
        productImageSlider.setSliderAdapter(photosAdapter)
        productParametersAdapter = ProductParametersAdapter()
        // Turning off vertical scrolling makes the list lay out all its rows, and the outer
        // NestedScrollView does the scrolling instead. The two-column similar grid below uses the
        // same approach.
        productParameters.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean = false
        }
        productParameters.adapter = productParametersAdapter
        productParametersParent.setOnClickListener { toggleParameters() }
        similarProductsAdapter = ProductsAdapter(ProductType.DEFAULT, this)
        productSimilarRecycler.layoutManager = object : GridLayoutManager(this, 2) {
            override fun canScrollVertically(): Boolean = false
        }
        productSimilarRecycler.adapter = similarProductsAdapter

        close.setOnClickListener { finish() }
        productCall.setOnClickListener { viewModel.onCallClick() }
        productOwnerPhoneContainer.setOnClickListener { viewModel.onCallClick() }
        productActivate.setOnClickListener { onActivateClick() }
        productDelete.setOnClickListener { onDeleteClick() }
        productMessage.setOnClickListener { showMessageInput() }
        // The text is read and handed to the view model before the input is cleared. Reversing
        // that order would send an empty string.
        productMessageSend.setOnClickListener {
            viewModel.onMessageSend(productMessageInput.text.toString())
            hideKeyboard(this)
            hideMessageInput()
            productMessageInput.setText("")
        }
        // Both quick-question buttons send their own visible label as the message text. The "sent"
        // toast appears only when onSampleMessageSend returns true.
        productAskIsActual.setOnClickListener {
            if (viewModel.onSampleMessageSend(productAskIsActual.text.toString())) {
                HudHelper.showMessage(getString(R.string.chats_message_sent))
            }
        }

        productAskPrice.setOnClickListener {
            if (viewModel.onSampleMessageSend(productAskPrice.text.toString())) {
                HudHelper.showMessage(getString(R.string.chats_message_sent))
            }
        }

        productMessageCall.setOnClickListener { viewModel.onCallClick() }
        productAddToFavorite.setOnClickListener { viewModel.onAddToFavoriteClick() }
        productLikeAction.setOnClickListener { viewModel.likeProduct() }
        productStats.setOnClickListener { viewModel.onStatsClick() }
        // An owner gets the edit action directly, which matches the edit icon set in the isOwner
        // observer. Everyone else gets a popup in which only the claim item does anything.
        productActions.setOnClickListener {
            if (viewModel.isOwner.value == true) viewModel.onEditClick()
            else productActions.showPopup(R.menu.menu_product_actions) { menuId ->
                if (menuId == R.id.productClaim) onClaimClick()
            }
        }
        productOwnerAvatar.setOnClickListener { viewModel.onUserClick() }
        productOwnerLayout.setOnClickListener { viewModel.onUserClick() }
        productBusinessOwnerLayout.setOnClickListener { viewModel.onBusinessUserClick() }
        productBusinessContacts.setOnClickListener { viewModel.onBusinessContactsClick() }
        productReviewsParent.setOnClickListener { toggleReviews() }
        productReviewsMore.setOnClickListener { viewModel.onBusinessReviewsClick() }
        productUpConfirm.setOnClickListener { viewModel.onUpvoteClick() }

        // Any scroll closes an open message bar and the keyboard. Unlike hideMessageInput, it
        // leaves productActionsContainer as it is.
        productNestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            if (productSendMessageContainer.getVisible()) {
                hideKeyboard(this)
                productSendMessageContainer.setVisible(false)
            }
        })

        // The nullable cast tolerates a missing map fragment. In that case the callback never
        // runs, map stays null, and showLocationOnMap always returns early.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.productLocationMap) as SupportMapFragment?
        mapFragment?.getMapAsync(callback)

        initAds()
    }


    /**
     * Compares the current time with the stored upvote time, which is keyed by product title. For
     * example, with a stored 1,000,000 the message is posted from 173,800,000 ms on. title!!
     * throws NullPointerException when the title is null.
     */
    private fun checkIfIstItTime(product: FullProduct) {
        Log.d("titleProduct", product.title + " title")
        // 172800000 ms = two days since the last upvote
        if (System.currentTimeMillis() >= AppPreferences.getTimeForUpvote(product.title!!) + 172800000) {
            viewModel.messageEvent.postValue(R.string.product_time_for_upvote)
        }
    }

    override fun initViewModel() {
        // Switches between buyer controls (favorite, call, message) and owner controls (actions
        // container, upvote). showProduct may change some of these again depending on product
        // state.
        viewModel.isOwner.observe(this@ProductActivity) { isOwner ->
            productAddToFavorite.setVisible(!isOwner)
            productCall.setVisible(!isOwner)
            productMessage.setVisible(!isOwner)
            productActionsContainer.setVisible(isOwner)
            productUpConfirm.setVisible(isOwner)
            productActions.setImageResource(if (isOwner) R.drawable.ic_edit else R.drawable.ic_more_dots)
        }
        viewModel.openStatsEvent.observe(this@ProductActivity) { productId: Int ->
            StatsActivity.start(this, productId)
        }

        // Only the opacity changes. The click listener stays attached, so onUpvoteClick still
        // receives taps while the button is dimmed.
        viewModel.upvoteEnabled.observe(this@ProductActivity){enabled ->
            productUpConfirm.alpha = if (enabled) 1f else 0.5f

        }
        viewModel.openProductChatEvent.observe(this@ProductActivity) { chatId: Int ->
            ChatActivity.start(this, chatId)
        }
        viewModel.openUserProfileEvent.observe(this@ProductActivity) { userId: Int ->
            PublicProfileActivity.start(this, userId)
        }
        viewModel.businessProfile.observe(this@ProductActivity) { business: Business ->
            setBusinessProfile(business)
        }
        viewModel.openBusinessProfileEvent.observe(this@ProductActivity) { businessId: Int ->
            BusinessProfileActivity.start(this, businessId)
        }
        viewModel.openBusinessContactsEvent.observe(this@ProductActivity) { businessId: Int ->
            BusinessContactsActivity.start(this, businessId)
        }
        // The map must hold an Int under "product_id" and a String under "owner_name". A missing
        // key or a different type makes the cast throw.
        viewModel.openBusinessReviewsEvent.observe(this@ProductActivity) { pair: Map<String, Any> ->
            val productId = pair["product_id"] as Int
            val owner = pair["owner_name"] as String
            ReviewsActivity.start(this, productId, owner, viewModel.isOwner.value == true)
        }
        viewModel.product.observe(this@ProductActivity) { product: FullProduct ->
            showProduct(product)
        }
        viewModel.callToEvent.observe(this@ProductActivity) { number: String ->
            IntentHelper.openCall(this@ProductActivity, number)
        }
        // Opens another instance of this screen for the chosen similar product, with isMyProduct
        // left at false.
        viewModel.openProductEvent.observe(this@ProductActivity) { productId: Int ->
            start(this, productId)
        }
        viewModel.openEditEvent.observe(this@ProductActivity) { productId: Int ->
            EditProductActivity.startForResult(this, productId)
        }
        // The title and the grid are shown or hidden together, so an empty list leaves no orphan
        // heading.
        viewModel.similarProducts.observe(this@ProductActivity) { products: List<ShortProduct> ->
            productSimilarRecycler.setVisible(products.isNotEmpty())
            productSimilarTitle.setVisible(products.isNotEmpty())
            similarProductsAdapter.setProducts(products)
        }
        viewModel.ratingDisabled.observe(this@ProductActivity) { ratingDisabled ->
            productReviewsParent.setVisible(!ratingDisabled)
        }
        Log.d("chatId", extraProductId.toString())
        Log.d("chatId", isMyProduct.toString())
        // Called last, after all observers exist. onActivityResult calls it again with the same
        // extras to reload the product.
        viewModel.init(extraProductId, isMyProduct)
    }

    private fun initAds() {
        // Load an ad into the AdMob banner view.
        val adRequest = AdRequest.Builder()
            .build()
        adView.loadAd(adRequest)
    }

    /**
     * Stays null until the map callback delivers the GoogleMap.
     */
    private var map: GoogleMap? = null
    private val callback = OnMapReadyCallback { googleMap ->
        map = googleMap
        // The map may become ready before or after the product loads. Calling showLocationOnMap
        // from both this callback and showProduct places the marker whichever happens last.
        showLocationOnMap()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with the edit request code and RESULT_OK reloads the product from the same intent
        // extras, so the page shows whatever changed on the returning screen.
        if (requestCode == EditProductActivity.EDIT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Log.d("chatId", extraProductId.toString())
            Log.d("chatId", isMyProduct.toString())
            viewModel.init(extraProductId, isMyProduct)
        }
    }

    /**
     * The own-product checks compare AppPreferences.user?.id with product.user?.id. If both are
     * null they count as equal, so the viewer is treated as the owner.
     */
    private fun showProduct(product: FullProduct) {
        productShown.text = getString(R.string.shown_value, product.showCount)
        productViews.text = product.viewCount.toString()
        productFavorites.text = product.favoriteCount.toString()
        productPrice.text = getString(R.string.price_value, product.priceWithCurrency)
        productDescription.text = product.description
        productBusinessOwnerLayout.isClickable = AppPreferences.user?.id != product.user?.id
        productBusinessIcon.setVisible(AppPreferences.user?.id != product.user?.id)
        productAskLayout.setVisible(AppPreferences.user?.id != product.user?.id)


        // Business owners get likes, the business header and optional reviews. Private owners get
        // the avatar, name and phone block instead.
        if (product.user?.isBusiness == true) {
            productLike.setVisible(true)
            productLike.text = product.likeCount.toString()
            productUpConfirm.setVisible(false)
            productBusinessOwnerLayout.setVisible(true)
            productBusinessAvatar.loadAvatar(product.user?.photo ?: "")
            productBusinessName.text = product.user?.name ?: ""

            // Passes -1 when the user has no business id. The result arrives through the
            // businessProfile observer.
            viewModel.getBusinessProfile(product.user?.business ?: -1)
            if (AppPreferences.user?.id == product.user?.id) productStats.setVisible(true)
            else productLikeAction.setVisible(true)
            if (!product.ratingDisabled) {
                productReviewsParent.setVisible(true)

                // replace, rather than add, means a repeated showProduct (for example after an
                // edit reload) swaps in a fresh reviews fragment instead of stacking another one.
                supportFragmentManager.beginTransaction().replace(
                    R.id.fragmentReviews,
                    ReviewsFragment.newInstance(
                        product.id,
                        AppPreferences.user?.id == product.user?.id,
                        product.user?.name ?: "",
                        5
                    )
                ).commit()
            }
        } else {
            productOwnerLayout.setVisible(true)
            productOwnerAvatar.loadAvatar(product.user?.photo ?: "")
            productOwnerName.text = product.user?.name ?: ""
            // Each contact phone goes on its own line. Null contacts give null and an empty list
            // gives "", and both fall back to the placeholder text.
            val phone = product.contacts?.joinToString("\n") { it.phone }
            productOwnerPhone.text = if (!phone.isNullOrBlank()) phone else getString(R.string.placeholder)
        }

        productLocation.text = product.location?.localizedTitle
        showLocationOnMap()
        productParametersAdapter.setParameters(product.parameters ?: listOf())
        // The slider and the empty-image view use the same null-or-empty test, so exactly one of
        // them is shown.
        productImageSlider.setInvisible(product.photos == null || product.photos!!.isEmpty())

        productImageEmpty.setVisible(product.photos == null || product.photos!!.isEmpty())
        // Thumbnails and full images are mapped from the same list, so slide i opens full image i
        // in ImagesActivity.
        photosAdapter.setItems(product.photos?.map { it.mediumThumbnail } ?: listOf())
        photosAdapter.setFullImages(product.photos?.map { it.photo } ?: listOf())
        // Returns the slider to the first slide without animation each time a product is shown.
        productImageSlider.sliderPager.setCurrentItem(0, false)
        productCreateDate.text = getString(R.string.create_date, FormatUtils.timestampToDisplay(product.creationDate))
        productUpDate.text = getString(R.string.update_date, FormatUtils.timestampToDisplay(product.upvoteDate))
        productAddToFavorite.setImageResource(if (product.isFavorite) R.drawable.ic_star_active else R.drawable.ic_star_empty)
        productLikeAction.setImageResource(if (product.isLiked) R.drawable.ic_like_active_16dp else R.drawable.ic_like)
        // Both share listeners are set again on every showProduct, so they capture the current
        // product. A null title is shared as an empty string.
        productShare.setOnClickListener {
            IntentHelper.shareProduct(
                this,
                product.id,
                product.title ?: "",
                product.description
            )
        }
        productShareButton.setOnClickListener {
            IntentHelper.shareProduct(
                this,
                product.id,
                product.title ?: "",
                product.description
            )
        }
        // ACTIVE shows call and message again only when isOwner is explicitly false; a null
        // isOwner leaves them as they were. States other than the three handled here leave all
        // these views untouched.
        if (product.stateEnum == ProductState.ACTIVE) {
            if (viewModel.isOwner.value == false) {
                productCall.setVisible(true)
                productMessage.setVisible(true)
            }
            productState.setVisible(false)
            productDelete.setVisible(false)
            productActivate.setVisible(false)
        } else if (product.stateEnum == ProductState.INACTIVE) {
            productState.setBackgroundResource(R.color.darkText)
            productState.setText(R.string.product_inactive)
            productDelete.setVisible(viewModel.isOwner.value == true)
            productActivate.setVisible(viewModel.isOwner.value == true)
            productCall.setVisible(false)
            productMessage.setVisible(false)
            productState.setVisible(true)
            productUpConfirm.setVisible(false)
            productOwnerPhoneContainer.setVisible(false)
        } else if (product.stateEnum == ProductState.ON_REVIEW) {
            productState.setBackgroundResource(R.color.main)
            productState.setText(R.string.product_on_review)
            productDelete.setVisible(viewModel.isOwner.value == true)
            productActivate.setVisible(false)
            productCall.setVisible(false)
            productMessage.setVisible(false)
            productState.setVisible(true)
            productUpConfirm.setVisible(false)
            productOwnerPhoneContainer.setVisible(false)
        }
    }

    /**
     * A lastActive of 0 is taken to mean no activity was recorded, so the business creation date
     * is shown as "last seen" instead.
     */
    private fun setBusinessProfile(business: Business) {
        businessLastSeen.text = getString(
            R.string.business_last_seen,
            FormatUtils.timestampToDisplayShort(
                if (business.user.lastActive == 0L) business.creationDate else business.user.lastActive
            )
        )
        businessCreated.text =
            getString(R.string.business_created, FormatUtils.timestampToDisplayShort(business.creationDate))
        businessRatingBar.rating = business.rating
    }

    /**
     * The view model deletes only after the user confirms in the dialog.
     */
    private fun onDeleteClick() {
        SimpleConfirmDialog.build(this,
            R.string.product_delete_title,
            R.string.product_delete_description,
            { viewModel.onDeleteClick() })
    }

    private fun onActivateClick() {
        SimpleConfirmDialog.build(this,
            R.string.product_activate_title,
            R.string.product_activate_description,
            { viewModel.onActivateClick() },
            {})
    }

    /**
     * After confirmation a text dialog collects the claim. Blank input is dropped and never
     * reaches onSendClaim.
     */
    fun onClaimClick() {
        SimpleConfirmDialog.build(
            this,
            R.string.claim,
            R.string.claim_description,
            onConfirm = {
                MessageDialog.show(supportFragmentManager) { text ->
                    if (text.isNotBlank()) viewModel.onSendClaim(text)
                }
            }
        )
    }

    private fun showLocationOnMap() {
        // Nothing happens until both the map and a product with a location exist. A null lat or
        // lng falls back to the fixed default coordinates, and a null location type falls back to
        // zoom 5.5.
        val map = this.map ?: return
        viewModel.product.value?.location?.let { location ->
            val position = LatLng(location.lat ?: 41.668549, location.lng ?: 74.961125)
            // Clearing first keeps a single marker when this runs several times, from the map
            // callback and from each showProduct.
            map.clear()
            map.addMarker(MarkerOptions().position(position).title(location.localizedTitle))
            map.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(position.latitude, position.longitude),
                    location.type?.zoomLevel ?: 5.5f
                )
            )
        }
    }

    /**
     * Shows the actions container together with the message bar and opens the keyboard on the
     * input.
     */
    private fun showMessageInput() {
        productActionsContainer.setVisible(true)
        productSendMessageContainer.setVisible(true)
        productMessageInput.showKeyboard(false)
    }

    private fun hideMessageInput() {
        productActionsContainer.setVisible(false)
        productSendMessageContainer.setVisible(false)
    }

    /**
     * The icon is chosen after the flip, so the arrow points up while the list is open.
     * toggleReviews follows the same pattern.
     */
    private fun toggleParameters() {
        productParameters.setVisible(!productParameters.getVisible())
        productParametersIcon.setImageResource(if (productParameters.getVisible()) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down)
    }

    private fun toggleReviews() {
        productReviews.setVisible(!productReviews.getVisible())
        productReviewsIcon.setImageResource(if (productReviews.getVisible()) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down)
    }

    /**
     * The similar list loads all at once, so this paging callback does nothing.
     */
    override fun onLoadNext() {
    }

    /**
     * Adapter positions index the view model's similar-products list, which must stay in the same
     * order as the adapter's items.
     */
    override fun onClick(position: Int) {
        viewModel.onSimilarProductClick(position)
    }

    override fun onSecondActionClick(position: Int) {
        viewModel.onFavoriteClick(position)
    }

    override fun onFirstActionClick(position: Int) {
        viewModel.onMessageClick(position)
    }

    override fun onDeleteClick(position: Int) {
    }

    /**
     * The position is ignored. It calls the same onUserClick as the page's owner avatar.
     */
    override fun onUserAvatarClick(position: Int) {
        viewModel.onUserClick()
    }
}
