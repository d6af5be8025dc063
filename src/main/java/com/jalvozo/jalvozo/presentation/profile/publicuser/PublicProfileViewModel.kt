/*
 * Loads one user's public profile and product list. It splits the products into active and
 * inactive lists for the two tabs and tracks loading for the refresh spinner. init stores the id
 * so onRefresh can reload the products later, while the profile itself is fetched only in init.
 */
package com.jalvozo.jalvozo.presentation.profile.publicuser

import androidx.lifecycle.MutableLiveData
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.core.ui.CoreViewModel
import com.jalvozo.jalvozo.core.ui.SingleLiveEvent
import com.jalvozo.jalvozo.model.ProductState
import com.jalvozo.jalvozo.model.PublicUser
import com.jalvozo.jalvozo.model.ShortProduct
import com.jalvozo.jalvozo.utils.rx.ioSubscribe
import com.jalvozo.jalvozo.utils.rx.uiSubscribe

class PublicProfileViewModel : CoreViewModel() {

    private val productsManager = App.productsManager
    private val profileManager = App.profileManager

    /**
     * Stays -1 until init is called, so a refresh made before then requests products for -1.
     */
    private var userId = -1

    val user = MutableLiveData<PublicUser>()
    val loading = MutableLiveData<Boolean>()

    val activeProducts = MutableLiveData<List<ShortProduct>>()
    val inactiveProducts = MutableLiveData<List<ShortProduct>>()

    val openProductEvent = SingleLiveEvent<Int>()


    fun init(userId: Int) {
        this.userId = userId
        updateProfile(userId)
        loadProducts(userId)
    }

    private fun updateProfile(userId: Int) {
        ioSubscribe(profileManager.getPublicProfile(userId), disposables, {
            // postValue lets the result be delivered from whichever thread the subscription calls
            // back on.
            user.postValue(it)
        })
    }

    private fun loadProducts(userId: Int) {
        loading.value = true
        uiSubscribe(productsManager.getUserProducts(userId), disposables, {
            loading.value = false
            val active = mutableListOf<ShortProduct>()
            val inactive = mutableListOf<ShortProduct>()

            it.results.forEach { product ->
                when(product.stateEnum) {
                    ProductState.ACTIVE, ProductState.ON_REVIEW -> {
                        active.add(product)
                    }
                    ProductState.INACTIVE -> {
                        inactive.add(product)
                    }
                    else -> Unit
                }
            }
            activeProducts.value = active
            inactiveProducts.value = inactive

        }, {
            // On failure the spinner stops, but the previously shown lists are left as they were.
            loading.value = false
        })
    }


    fun onProductClick(id: Int) {
        openProductEvent.value = id
    }

    fun onRefresh() {
        loadProducts(userId)
    }
}
