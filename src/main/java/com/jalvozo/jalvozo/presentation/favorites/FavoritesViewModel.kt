/*
 * Holds the state of the favorites screen: the favorites list and a loading flag as LiveData, plus
 * one-shot events that open a product, a user profile or a product chat. A load runs each time the
 * sign-in subject emits true and again on refresh. The favorites sync subject also swaps in the
 * manager's current favorites. Click handlers take a list position and read it from mProducts,
 * which is set together with favorites, so positions match the list last published.
 */
package com.jalvozo.jalvozo.presentation.favorites

import androidx.lifecycle.MutableLiveData
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreViewModel
import com.jalvozo.jalvozo.core.ui.SingleLiveEvent
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.data.auth.AuthManager
import com.jalvozo.jalvozo.data.products.ProductsManager
import com.jalvozo.jalvozo.model.ShortProduct
import com.jalvozo.jalvozo.utils.isValidIndex
import com.jalvozo.jalvozo.utils.rx.ioSubscribe
import com.jalvozo.jalvozo.utils.rx.uiSubscribe

class FavoritesViewModel : CoreViewModel() {

    private val productsManager: ProductsManager = App.productsManager
    private val authManager: AuthManager = App.authManager

    /**
     * The copy that the click handlers index into. It is replaced on every load or sync, and an
     * out-of-range position is ignored.
     */
    private var mProducts: List<ShortProduct> = listOf()

    val favorites = MutableLiveData<List<ShortProduct>>()
    val isLoading = MutableLiveData<Boolean>(false)
    val openProductEvent = SingleLiveEvent<Int>()
    val openUserProfileEvent = SingleLiveEvent<Int>()
    val openProductChatEvent = SingleLiveEvent<Int>()

    init {
        // Only a true emission starts a load. A false one leaves the current list in place.
        authManager.signInStateSubject.subscribe {
            if (it) {
                loadFavorites()
            }
        }.let(disposables::add)

        // Keep the list in sync with locally changed favorites
        productsManager.favoritesSyncSubject
            .uiSubscribe(
                disposables,
                onNext = {
                    isLoading.value = false
                    mProducts = productsManager.favorites.toMutableList()
                    favorites.value = productsManager.favorites.toList()
                },
                onError = {
                    isLoading.value = false
                }
            )
    }

    private fun loadFavorites() {
        // Uses postValue because this can be reached from the sign-in subscription, which is not
        // set up through uiSubscribe.
        isLoading.postValue(true)
        productsManager.getFavorites()
            .uiSubscribe(
                disposables,
                onSuccess = {
                    isLoading.value = false
                    mProducts = it.results.toMutableList()
                    favorites.value = it.results
                },
                onError = {
                    isLoading.value = false
                }
            )
    }

    fun refresh() {
        loadFavorites()
    }

    fun onProductClick(position: Int) {
        if (mProducts.isValidIndex(position)) {
            openProductEvent.postValue(mProducts[position].id)
        }
    }

    fun onFavoriteClick(position: Int) {
        if (mProducts.isValidIndex(position)) {
            // The message is posted before the deletion finishes and whatever its outcome. If
            // deleteFavorite returns null, no request is subscribed.
            messageEvent.postValue(R.string.favorite_deleted)
            productsManager.deleteFavorite(mProducts[position].id)?.uiSubscribe(disposables, {})
        }
    }

    fun deleteAllFavorites() {
        // The message appears only on success. Nothing runs if deleteAllFavorite returns null.
        productsManager.deleteAllFavorite()?.ioSubscribe(disposables, {
            messageEvent.postValue(R.string.favorite_deleted)
        })
    }

    fun onMessageClick(position: Int) {
        if (mProducts.isValidIndex(position)) {
            val product = mProducts[position]
            val authorID = product.user.id
            val user = AppPreferences.user
            // With no stored user, every product opens a chat. With a stored user, only products
            // by other authors do.
            if (user == null || authorID != user.id) { // not me
                openProductChatEvent.value = product.id
            }
        }
    }

    fun onUserClick(position: Int) {
        if (mProducts.isValidIndex(position)) {
            openUserProfileEvent.value = mProducts[position].user.id
        }
    }

}
