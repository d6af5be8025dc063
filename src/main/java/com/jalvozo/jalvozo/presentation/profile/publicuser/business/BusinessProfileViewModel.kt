/*
 * Loads a business profile by id, then uses the user id found in that profile to fetch the owner's
 * products and split them into active and inactive lists for the screen to observe. init must run
 * first: it starts the profile request, and the product request only starts from that request's
 * success callback. userId keeps the owner's id, so onRefresh can reload products without fetching
 * the profile again. Each request sets its own loading flag to true at the start and back to false
 * on both success and failure.
 */
package com.jalvozo.jalvozo.presentation.profile.publicuser.business

import androidx.lifecycle.MutableLiveData
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.core.ui.CoreViewModel
import com.jalvozo.jalvozo.core.ui.SingleLiveEvent
import com.jalvozo.jalvozo.model.Business
import com.jalvozo.jalvozo.model.ProductState
import com.jalvozo.jalvozo.model.ShortProduct
import com.jalvozo.jalvozo.utils.rx.uiSubscribe

class BusinessProfileViewModel : CoreViewModel() {

    private val productsManager = App.productsManager
    private val businessesManager = App.businessesManager

    /**
     * businessId is set by init, and userId by a successful profile response; until then each
     * holds -1.
     */
    private var userId: Int = -1
    private var businessId: Int = -1

    val loading = MutableLiveData<Boolean>()
    val productsLoading = MutableLiveData<Boolean>()
    val business = MutableLiveData<Business>()
    val activeProducts = MutableLiveData<List<ShortProduct>>()
    val inactiveProducts = MutableLiveData<List<ShortProduct>>()
    val openProductEvent = SingleLiveEvent<Int>()

    fun init(businessId: Int) {
        this.businessId = businessId
        updateBusinessProfile(businessId)
    }

    private fun updateBusinessProfile(businessId: Int) {
        loading.value = true
        // Subscriptions are added to disposables, and the owner id is read from the response
        // rather than from businessId.
        businessesManager.getBusinessProfile(businessId).uiSubscribe(disposables, {
            business.postValue(it)
            loadProducts(it.user.id)
            this.userId = it.user.id
            loading.value = false
        }, {
            loading.value = false
        })
    }

    private fun loadProducts(userId: Int) {
        productsLoading.value = true
        productsManager.getUserProducts(userId).uiSubscribe(disposables, {
            productsLoading.value = false

            val activeList = ArrayList<ShortProduct>()
            val inactiveList = ArrayList<ShortProduct>()

            // ACTIVE and ON_REVIEW count as active, INACTIVE counts as inactive, and any other
            // state is dropped. For example, results with the states ACTIVE, ON_REVIEW, INACTIVE
            // and one other give two active products and one inactive product.
            for (product in it.results) {
                when (product.stateEnum) {
                    ProductState.ACTIVE, ProductState.ON_REVIEW -> activeList.add(product)
                    ProductState.INACTIVE -> inactiveList.add(product)
                    else -> {
                    }
                }
            }

            activeProducts.value = activeList
            inactiveProducts.value = inactiveList
        }, {
            productsLoading.value = false
        })
    }

    fun onProductClick(id: Int) {
        openProductEvent.value = id
    }

    /**
     * Reloads only the products, using the owner id saved from the last profile response; before
     * one arrives, that id is still -1.
     */
    fun onRefresh() {
        loadProducts(userId)
    }
}
