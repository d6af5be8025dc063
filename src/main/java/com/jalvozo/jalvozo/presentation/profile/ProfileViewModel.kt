/*
 * A view model for a profile screen that shows either a business profile or a regular user
 * profile, chosen by the stored user's business flag. It also loads the user's products and splits
 * them into an active list and an inactive list. Both the profile and the products reload whenever
 * a network update arrives while connected, and the products also reload on product sync. Archive
 * and activate actions go out as events carrying a lambda, and the state change runs only when
 * that lambda is invoked.
 */
package com.jalvozo.jalvozo.presentation.profile

import androidx.lifecycle.MutableLiveData
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreViewModel
import com.jalvozo.jalvozo.core.ui.SingleLiveEvent
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.model.Business
import com.jalvozo.jalvozo.model.ProductState
import com.jalvozo.jalvozo.model.ShortProduct
import com.jalvozo.jalvozo.model.User
import com.jalvozo.jalvozo.utils.HudHelper
import com.jalvozo.jalvozo.utils.Logger
import com.jalvozo.jalvozo.utils.isValidIndex
import com.jalvozo.jalvozo.utils.rx.ioSubscribe
import com.jalvozo.jalvozo.utils.rx.uiSubscribe

class ProfileViewModel : CoreViewModel() {
    private val networkStateManager = App.networkStateManager
    private val profileManager = App.profileManager
    private val businessesManager = App.businessesManager
    private val productsManager = App.productsManager

    val loading = MutableLiveData<Boolean>()
    val user = MutableLiveData<User>()
    val business = MutableLiveData<Business>()
    val activeProducts = MutableLiveData<List<ShortProduct>>()
    val inactiveProducts = MutableLiveData<List<ShortProduct>>()
    val openProductEvent = SingleLiveEvent<Int>()
    val editProductEvent = SingleLiveEvent<Int>()
    val archiveProductEvent = SingleLiveEvent<ProductAction>()
    val activateProductEvent = SingleLiveEvent<ProductAction>()

    /**
     * Read once at construction, so a later change to the stored user only takes effect in a new
     * view model.
     */
    private var isBusiness = false

    init {
        isBusiness = AppPreferences.user?.isBusiness ?: false
        ioSubscribe(networkStateManager.networkStateUpdateSubject, disposables, {
            // Network updates that arrive while disconnected are ignored; nothing reloads until a
            // connected update comes.
            if (networkStateManager.isConnected) {
                updateProfile()
                loadProducts()
            }
        })

        // Only regular (non-business) profiles follow profile updates
        if (!isBusiness) {
            // Each profile update pushes the manager's cached user into `user`; a null cached user
            // leaves the current value unchanged.
            disposables.add(uiSubscribe(profileManager.profileUpdateSubject, { profileManager.user?.let { user.value = it } }))
        }

        ioSubscribe(productsManager.productsSyncSubject, disposables, {loadProducts()})

        updateProfile()
        loadProducts()
    }

    fun updateProfile() {
        if (isBusiness) {
            updateBusinessProfile()
        } else {
            updateRegularProfile()
        }
    }

    private fun updateRegularProfile() {
        // Posting the cached user first lets the screen fill in before the fetch completes; a
        // failed fetch is only logged.
        profileManager.user?.let { user.postValue(it) }
        disposables.add(uiSubscribe(profileManager.getProfile(),
                { user.postValue(it) },
                { Logger.e(it) }
        ))
    }

    private fun updateBusinessProfile() {
        // With no stored business, nothing is requested and `business` stays unset.
        AppPreferences.user?.business?.let {
            uiSubscribe(businessesManager.getBusinessProfile(it), disposables, { business.postValue(it) })
        }
    }

    private fun loadProducts() {
        loading.postValue(true)
        // The error flag is cleared before each load, and `loading` is reset on both success and
        // failure.
        isNetworkError.postValue(false)
        ioSubscribe(productsManager.getMyProducts(), disposables, {

            loading.postValue(false)

            val activeTmpList = ArrayList<ShortProduct>()
            val inactiveTmpList = ArrayList<ShortProduct>()

            it.results.forEach {
                // With results in states ACTIVE, ON_REVIEW and INACTIVE, the first two go to the
                // active list and the third to the inactive list; any other state is left out of
                // both.
                when(it.stateEnum) {
                    ProductState.ACTIVE, ProductState.ON_REVIEW -> activeTmpList.add(it)
                    ProductState.INACTIVE -> inactiveTmpList.add(it)
                    else -> { }
                }
            }

            activeProducts.postValue(activeTmpList)
            inactiveProducts.postValue(inactiveTmpList)

        }, {
            handleNetworkError(it)
            loading.postValue(false)
        })
    }

    fun onProductClick(id: Int) {
        openProductEvent.value = id
    }

    fun onEditClick(id: Int) {
        editProductEvent.value = id
    }

    fun onArchiveClick(position: Int) {
        // `position` indexes the current active list, not a product id; an out-of-range position
        // does nothing.
        if (activeProducts.value.isValidIndex(position)) {
            activeProducts.value?.get(position)?.let { product ->
                archiveProductEvent.setValue(ProductAction(product, {
                    uiSubscribe(productsManager.setProductState(product.id, "inactive"),
                            disposables, {
                                // A refresh reloads both lists, so the product moves from the
                                // active list to the inactive list.
                                onRefresh()
                                HudHelper.showMessage(R.string.product_successfully_deactivated)
                            }, {
                                Logger.e(it)
                                HudHelper.showMessage(it.localizedMessage)
                            })
                }))
            }
        }
    }

    fun onActivateClick(position: Int) {
        if (inactiveProducts.value.isValidIndex(position)) {
            // Mirrors archiving, but reads from the inactive list and sets the state to "active".
            inactiveProducts.value?.get(position)?.let { product ->
                activateProductEvent.setValue(ProductAction(product, {
                    uiSubscribe(productsManager.setProductState(product.id, "active"),
                            disposables, {
                                onRefresh()
                                HudHelper.showMessage(R.string.product_successfully_activated)
                            }, {
                                Logger.e(it)
                                HudHelper.showMessage(it.localizedMessage)
                            })
                }))
            }
        }
    }

    fun onRefresh() {
        loadProducts()
    }

    fun onDeleteClick(productId: Int) {
        uiSubscribe(productsManager.deleteProduct(productId), disposables, null, {
            HudHelper.showMessage(R.string.product_deleted)
            // After a successful delete, the lists are reloaded so the removed product disappears.
            loadProducts()
        }, {
            HudHelper.showMessage(it.message)
        })
    }
}
