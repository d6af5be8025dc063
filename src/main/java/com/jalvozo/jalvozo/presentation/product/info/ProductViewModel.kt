/*
 * Backs a product details screen. init loads one product through the own-product or public call
 * and publishes it with owner, rating and upvote flags. For non-owners it also loads products from
 * the same category. The click handlers read the loaded product or the similar-products list, then
 * fire one-shot navigation events or call the managers. Favorite, like and activate changes are
 * written back into the LiveData. Most handlers do nothing until init has loaded a product.
 * Favorites, likes and messages first require sign-in and raise authEvent otherwise.
 */
package com.jalvozo.jalvozo.presentation.product.info

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreViewModel
import com.jalvozo.jalvozo.core.ui.SingleLiveEvent
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.data.products.ProductFilters
import com.jalvozo.jalvozo.model.Business
import com.jalvozo.jalvozo.model.FullProduct
import com.jalvozo.jalvozo.model.ProductState
import com.jalvozo.jalvozo.model.ShortProduct
import com.jalvozo.jalvozo.utils.HudHelper
import com.jalvozo.jalvozo.utils.Logger
import com.jalvozo.jalvozo.utils.isValidIndex
import com.jalvozo.jalvozo.utils.rx.ioSubscribe
import com.jalvozo.jalvozo.utils.rx.uiSubscribe
import io.reactivex.Single
import java.util.Date
import java.util.concurrent.TimeUnit

class ProductViewModel : CoreViewModel() {

    private val authManager = App.authManager
    val productsManager = App.productsManager
    val profileManager = App.profileManager
    private val businessesManager = App.businessesManager
    val chatsManager = App.chatsManager

    /**
     * Remembered from init so that the refresh after an upvote reloads through the same
     * own-or-public call.
     */
    internal var mIsMyProduct = false
    /**
     * Backing list for similarProducts, and the same object is posted to it. onFavoriteClick
     * changes it in place by position, and onMessageClick reads it directly.
     */
    internal var mSimilarProducts = mutableListOf<ShortProduct>()

    /**
     * Three hours in seconds (10800). It is compared with seconds elapsed since the product's
     * upvoteDate.
     */
    internal val upvoteDelay = TimeUnit.HOURS.toSeconds(3).toInt()

    val product = MutableLiveData<FullProduct>()
    val similarProducts = MutableLiveData<List<ShortProduct>>()
    /**
     * Starts false, so onUpvoteClick only shows the wait message until a loaded product enables
     * it.
     */
    val upvoteEnabled = MutableLiveData<Boolean>(false)
    val isOwner = MutableLiveData<Boolean>(false)
    val businessProfile = MutableLiveData<Business>()
    val isLoading = MutableLiveData<Boolean>()

    val ratingDisabled = MutableLiveData<Boolean>()

    val openUserProfileEvent = SingleLiveEvent<Int>()
    val openBusinessProfileEvent = SingleLiveEvent<Int>()
    val openBusinessContactsEvent = SingleLiveEvent<Int>()
    val openBusinessReviewsEvent = SingleLiveEvent<HashMap<String, Any>>()
    val openProductEvent = SingleLiveEvent<Int>()
    val openEditEvent = SingleLiveEvent<Int>()
    val openProductChatEvent = SingleLiveEvent<Int>()
    val openStatsEvent = SingleLiveEvent<Int>()
    val callToEvent = SingleLiveEvent<String>()

    /**
     * The similar-products request is nested inside the product's onNext because it needs the
     * product's category and owner flag.
     */
    fun init(productId: Int, isMyProduct: Boolean) {
        mIsMyProduct = isMyProduct
        isLoading.value = true
        ioSubscribe(
            if (isMyProduct) productsManager.getMyProduct(productId) else productsManager.getProduct(
                productId
            ),
            disposables,
            onNext = {
                isLoading.postValue(false)
                val owner = profileManager.user?.id == it.user?.id
                
                isOwner.postValue(owner)
                Log.d("chatId",true.toString())
                Log.d("chatId",it.generateChatId().toString())
                product.postValue(it)
                ratingDisabled.postValue(it.ratingDisabled)
                val enableUpvote =
                    it.stateEnum == ProductState.ACTIVE && (Date().time / 1000 - it.upvoteDate) > upvoteDelay
                upvoteEnabled.postValue(enableUpvote)

                if (!owner) {
                    // Asks for up to 100 products in the same category and removes the current
                    // product by id. Owners get an empty list instead, so similar-product clicks
                    // find no valid index.
                    uiSubscribe(productsManager.getProducts(
                        ProductFilters(
                            limit = 100,
                            category = it.category.toString()
                        )
                    ),
                        disposables,
                        onSuccess = {
                            mSimilarProducts = it.results.filter { it.id != productId }
                                .toMutableList()
                            similarProducts.postValue(mSimilarProducts)
                        })
                } else
                    similarProducts.postValue(emptyList())
            },
            onError = {
                isLoading.postValue(false)
                Log.d("productError", it.message + "      /n" + it.localizedMessage)
            })
    }

    /**
     * Only publishes the result, and no error handler is given.
     */
    fun getBusinessProfile(businessId: Int) {
        uiSubscribe(businessesManager.getBusinessProfile(businessId), disposables, onSuccess = {
            businessProfile.postValue(it)
        })
    }

    /**
     * Does nothing if no product is loaded. On success it shows the claim_sent message.
     */
    fun onSendClaim(message: String) {
        product.value?.let { product ->
            uiSubscribe(productsManager.claimProduct(product.id, message), disposables,
                onSuccess = {
                    messageEvent.value = R.string.claim_sent
                })
        }
    }

    /**
     * Upvote is allowed only when the product is ACTIVE and more than upvoteDelay seconds have
     * passed since upvoteDate. For example, with now at 20000 s and upvoteDate at 5000 s, 15000 >
     * 10800 enables it. After success it calls init again to reload the product and its new upvote
     * state, which also reloads similar products.
     */
    fun onUpvoteClick() {
        if (upvoteEnabled.value == true) {
            product.value?.let { product ->
                uiSubscribe(productsManager.upvoteProduct(product.id),
                    disposables,
                    onSuccess = {
                        messageEvent.postValue(R.string.upvote_success)
                        init(product.id, mIsMyProduct)
                    },
                    onError = {
                        messageEvent.postValue(R.string.error_unknown)
                    })
            }
        } else {
            messageEvent.postValue(R.string.upvote_time_message)
        }
    }

    /**
     * Only the first contact's phone is used. A missing or blank number shows a message instead of
     * calling.
     */
    fun onCallClick() {
        val phone = product.value?.contacts?.firstOrNull()?.phone
        if (phone.isNullOrBlank()) {
            messageEvent.postValue(R.string.phone_not_exist)
        } else {
            callToEvent.value = phone
        }
    }

    fun onEditClick() {
        product.value?.let { openEditEvent.value = it.id }
    }

    /**
     * Updates the screen optimistically: the local product flips isFavorite before the request
     * finishes. The delete message is shown right away, while the add message waits for success.
     * If the manager returns null, no request is made, but the local flip still happens.
     */
    fun onAddToFavoriteClick() {
        if (!authManager.isSignedIn()) {
            authEvent.call()
            return
        }
        product.value?.let { product ->
            if (product.isFavorite) {
                productsManager.deleteFavorite(product.id)
                    ?.let { uiSubscribe(it, disposables, onSuccess = {}) }
                HudHelper.showMessage(R.string.favorite_deleted)
            } else {
                productsManager.addToFavorites(product.id)?.let {
                    uiSubscribe(it, disposables,
                        onSuccess = {
                            HudHelper.showMessage(R.string.favorite_added)
                        }
                    )
                }
            }
            // isLiked is set again from the original, so the new object keeps it whatever copy()
            // carries over.
            this.product.value = product.copy().apply {
                isFavorite = !product.isFavorite
                isLiked = product.isLiked
            }
        }
    }

    /**
     * Like and unlike work like favorites: the messages show at once and the request result is
     * ignored.
     */
    fun likeProduct() {
        if (!authManager.isSignedIn()) {
            authEvent.call()
            return
        }
        product.value?.let { product ->
            if (product.isLiked) {
                productsManager.unlikeProduct(product.id)
                    ?.let { uiSubscribe(it, disposables, onSuccess = {}) }
                HudHelper.showMessage(R.string.like_deleted)
            } else {
                productsManager.likeProduct(product.id)
                    ?.let { uiSubscribe(it, disposables, onSuccess = {}) }
                HudHelper.showMessage(R.string.like_added)
            }
            this.product.value = product.copy().apply {
                // The count moves opposite to the old state: liked with 5 becomes 4 and not liked;
                // not liked with 5 becomes 6 and liked.
                likeCount = if (product.isLiked) --likeCount else ++likeCount
                isLiked = !product.isLiked
                isFavorite = product.isFavorite
            }
        }
    }

    /**
     * Returns true only when a chat creation was started for another user's product. It returns
     * false when signed out, with no product loaded, or on one's own product.
     */
    fun onSampleMessageSend(message: String): Boolean {
        if (!authManager.isSignedIn()) {
            authEvent.call()
            return false
        }
        product.value?.let { product ->
            if (product.user?.id != AppPreferences.user?.id) {
                // -1 is passed as the recipient when the product has no user.
                val single = Single.fromCallable { chatsManager.createChat(product.id, product.user?.id?:-1, message, onChatCreated = {}) }
                ioSubscribe(single, disposables, onSuccess = {})
                return true
            }
        }
        return false
    }

    /**
     * Looks up the chat by the product's generated id. If the lookup gives null, nothing is sent.
     * If it gives a source that succeeds, the message is pushed into that chat. If the source
     * fails, a new chat is created with the message. Both paths then open the product chat.
     */
    fun onMessageSend(message: String) {
        if (!authManager.isSignedIn()) {
            authEvent.call()
            return
        }
        product.value?.let { product ->
            chatsManager.getChat(product.generateChatId())?.let { chatReference ->
                ioSubscribe(
                    chatReference,
                    disposables,
                    onSuccess = { chat ->
                        ioSubscribe(Single.fromCallable {
                            chatsManager.pushMessage(chat, message)
                        }, disposables, onSuccess = { openProductChatEvent.postValue(product.id) })
                    }, onError = {
                        Log.d("chatId","null")
                        val single = Single.fromCallable { chatsManager.createChat(product.id, product.user?.id?:-1, message, onChatCreated = {}) }
                        ioSubscribe(single, disposables, onSuccess = {
                            openProductChatEvent.postValue(product.id)
                        })
                    }
                )
            }
        }
    }

    /**
     * Uses AppPreferences.user rather than profileManager.user for the self check, and does
     * nothing on one's own product.
     */
    fun onUserClick() {
        product.value?.let {
            if (it.user?.id != AppPreferences.user?.id)
                openUserProfileEvent.value = it.user?.id
        }
    }

    fun onBusinessUserClick() {
        product.value?.let {
            if (it.user?.id != AppPreferences.user?.id)
                openBusinessProfileEvent.value = it.user?.business
        }
    }

    fun onBusinessContactsClick() {
        product.value?.let {
            openBusinessContactsEvent.value = it.user?.business
        }
    }

    fun onStatsClick() {
        product.value?.let {
            openStatsEvent.value = it.id
        }
    }

    /**
     * Passes the product id and owner name under the keys product_id and owner_name.
     */
    fun onBusinessReviewsClick() {
        product.value?.let {
            openBusinessReviewsEvent.value = hashMapOf(Pair("product_id", it.id),
                Pair("owner_name", it.user?.name.toString())
            )
        }
    }

    /**
     * The index is checked against the posted list, so an empty or not-yet-loaded list is ignored.
     */
    fun onSimilarProductClick(position: Int) {
        if (similarProducts.value.isValidIndex(position)) {
            similarProducts.value?.get(position)?.let {
                openProductEvent.value = it.id
            }
        }
    }

    /**
     * Relies on similarProducts holding the same list as mSimilarProducts, so the index checked
     * here is valid for both. The entry is replaced with a flipped copy before the request ends.
     * The delete message shows at once, while the add message waits for success.
     */
    fun onFavoriteClick(position: Int) {
        if (!authManager.isSignedIn()) {
            authEvent.call()
            return
        }
        if (similarProducts.value.isValidIndex(position)) {
            similarProducts.value?.get(position)?.let {
                if (it.isFavorite) {
                    messageEvent.postValue(R.string.favorite_deleted)
                    productsManager.deleteFavorite(it.id)?.let { deleteSingle ->
                        uiSubscribe(deleteSingle, disposables,
                            onSuccess = {},
                            onError = { ex -> Logger.e(ex) }
                        )
                    }
                } else {
                    productsManager.addToFavorites(it.id)?.let { addSingle ->
                        uiSubscribe(addSingle, disposables,
                            onSuccess = {
                                messageEvent.postValue(R.string.favorite_added)
                            },
                            onError = { Logger.e(it) }
                        )
                    }
                }
                mSimilarProducts[position] = it.copy(isFavorite = !it.isFavorite)
                // Reassigning the same list object notifies observers of the changed entry.
                similarProducts.value = mSimilarProducts
            }
        }
    }

    /**
     * Only opens the chat for another user's similar product by its id. It does not create a chat
     * or send anything.
     */
    fun onMessageClick(position: Int) {
        if (!authManager.isSignedIn()) {
            authEvent.call()
            return
        }
        if (mSimilarProducts.isValidIndex(position)) {
            mSimilarProducts[position].let {
                if (it.user.id != AppPreferences.user?.id) {
                    openProductChatEvent.value = it.id
                }
            }
        }
    }

    /**
     * The state becomes "active" locally only after the server call succeeds. upvoteEnabled is not
     * recomputed here.
     */
    fun onActivateClick() {
        product.value?.let { product ->
            uiSubscribe(productsManager.setProductState(product.id, "active"),
                disposables, onSuccess = {
                    this.product.value = product.copy(state = "active")
                    HudHelper.showMessage(R.string.product_successfully_activated)
                }, onError = {
                    Logger.e(it)
                    HudHelper.showMessage(it.localizedMessage)
                }
            )
        }
    }

    /**
     * Success comes through onComplete, which shows the deleted message and then fires
     * finishEvent. On failure, the error message is shown.
     */
    fun onDeleteClick() {
        product.value?.let {
            uiSubscribe(productsManager.deleteProduct(it.id),
                disposables,
                onComplete = {
                    HudHelper.showMessage(R.string.product_deleted)
                    finishEvent.call()
                },
                onError = {
                    HudHelper.showMessage(it.message)
                }
            )
        }
    }

}
