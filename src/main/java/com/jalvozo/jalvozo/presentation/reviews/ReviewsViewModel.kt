/*
 * Loads a product's reviews through ProductsManager into the mutable list mReviews, and keeps that
 * list in step with create, edit, reply and delete calls. init must run first, because it stores
 * the productId that every request except the claim uses, and then it starts the first load. On
 * success, each list-changing request updates mReviews and posts the whole list to reviews. When
 * edit, send or reply fail, they show error_input_error through messageEvent, while a failed load
 * goes to handleNetworkError. All subscriptions are registered in disposables, either through
 * uiSubscribe or by adding the result of subscribe.
 */
package com.jalvozo.jalvozo.presentation.reviews

import androidx.lifecycle.MutableLiveData
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreViewModel
import com.jalvozo.jalvozo.core.ui.SingleLiveEvent
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.data.products.ProductsManager
import com.jalvozo.jalvozo.model.Review
import com.jalvozo.jalvozo.utils.Logger
import com.jalvozo.jalvozo.utils.isValidIndex
import com.jalvozo.jalvozo.utils.rx.uiObserve
import com.jalvozo.jalvozo.utils.rx.uiSubscribe

class ReviewsViewModel : CoreViewModel() {
    private var productId: Int = 0
    private val productsManager: ProductsManager = App.productsManager
    /**
     * This stays -1 until init runs. A value of zero or less makes the first load show the
     * spinner, while a positive value loads quietly.
     */
    private var limit: Int = -1

    /**
     * The positions passed to the edit, reply, claim and delete handlers are indexes into this
     * list.
     */
    var mReviews: MutableList<Review> = mutableListOf()

    val loading = MutableLiveData<Boolean>()
    /**
     * This becomes true when the current user has a review in the loaded list, or after sending or
     * replying. No path here sets it back to false.
     */
    val hasRated = MutableLiveData<Boolean>()
    val reviews = SingleLiveEvent<List<Review>>()
    val successEvent = SingleLiveEvent<Unit>()
    val editEvent = SingleLiveEvent<Boolean>()
    val deletetEvent = SingleLiveEvent<Boolean>()


    /**
     * Call this before any other method, since productId and limit start at 0 and -1. Each call
     * reloads the list.
     */
    fun init(productId: Int, limit: Int) {
        this.productId = productId
        this.limit = limit
        loadReviews()
    }

    private fun loadReviews() {
        // For example, limit 5 gives false, so the fetch runs with no spinner, while the default
        // -1 or a 0 gives true.
        loading.value = limit <= 0
        productsManager.getReviews(productId).uiSubscribe(disposables, {
            // The list is cleared inside the success callback, so a failed reload keeps the
            // previous rows and a repeated load does not duplicate them.
            mReviews.clear()
            loading.value = false
            successEvent.call()
            for (item in it.results) {
                // This compares against the stored user's id. With no stored user the right side
                // is null, so no review marks the user as having rated.
                if (item.user.id == AppPreferences.user?.id) {
                    hasRated.value = true
                }
                mReviews.add(item)
            }
            reviews.postValue(mReviews)
        }, {
            loading.value = false
            handleNetworkError(it)
            Logger.e(it)
        })
    }

    /**
     * position must be the row of reviewId in mReviews, because the returned review replaces that
     * slot rather than being looked up by id.
     */
    fun editReview(position: Int, reviewId: Int, rating: Int, review: String) {
        loading.value = true
        productsManager.editReview(productId, reviewId, rating, review).uiSubscribe(disposables, {
            loading.value = false
            editEvent.value = true
            mReviews[position] = it
            reviews.postValue(mReviews)
            successEvent.call()
        }, {
            loading.value = false
            editEvent.value = false
            messageEvent.value = R.string.error_input_error
        })
    }

    /**
     * The created review is appended at the end of mReviews, so it shows as the last row until the
     * next reload.
     */
    fun sendReview(rating: Int, review: String) {
        loading.value = true
        productsManager
            .createReview(productId, rating, review)
            .uiObserve()
            .subscribe(
                {
                    loading.value = false
                    hasRated.value = true
                    mReviews.add(it)
                    reviews.postValue(mReviews)
                    successEvent.call()
                },
                {
                    loading.value = false
                    messageEvent.value = R.string.error_input_error
                }
            )
            .also(disposables::add)
    }

    /**
     * Sends a complaint about the review at position, using the review's own product rather than
     * productId. Only a success callback is passed, it shows claim_sent, and loading is not
     * touched.
     */
    fun onClaimClick(position: Int, message: String) {
        // Out-of-range positions return without doing anything, here and in the reply and delete
        // handlers.
        if (mReviews.isValidIndex(position).not()) {
            return
        }
        val review = mReviews[position]
        productsManager
            .claimReview(review.product, review.id, message)
            .uiSubscribe(
                disposables,
                {
                    messageEvent.value = R.string.claim_sent
                }
            )
    }

    /**
     * Posts a response to the review at position, and the review returned by the server replaces
     * that row in place.
     */
    fun onReplyClick(position: Int, response: String) {
        if (mReviews.isValidIndex(position).not()) {
            return
        }
        val review = mReviews[position]
        loading.value = true
        productsManager
            .replyReview(productId, review.id, response)
            .uiObserve()
            .subscribe(
                {
                    loading.value = false
                    hasRated.value = true
                    mReviews[position] = it
                    reviews.postValue(mReviews)
                    successEvent.call()
                },
                {
                    loading.value = false
                    messageEvent.value = R.string.error_input_error
                }
            )
            .also(disposables::add)
    }

    /**
     * The position is turned into a review id before deleting, so the later removal works by id
     * and not by index.
     */
    fun onDeleteClick(position: Int) {
        if (mReviews.isValidIndex(position).not()) {
            return
        }
        val review = mReviews[position]
        deleteReview(review.id)
    }

    /**
     * This does not turn loading on; both callbacks only turn it off.
     */
    private fun deleteReview(reviewId: Int) {
        productsManager
            .deleteReview(productId, reviewId)
            .uiSubscribe(
                disposables,
                {
                    loading.value = false
                    // The row is matched by reviewId, so a list reloaded or shortened in between
                    // does not lose a different row.
                    mReviews.removeAll { it.id == reviewId }
                    reviews.postValue(mReviews)
                },
                {
                    // Completion without a body also means the review was deleted
                    loading.value = false
                    mReviews.removeAll { it.id == reviewId }
                    reviews.postValue(mReviews)
                }
            )
    }
}
