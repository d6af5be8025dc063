/*
 * Loads one product's statistics through the ProductsManager held by App and exposes the results
 * as LiveData for StatsActivity. loading is true while the request runs, stats receives the
 * result, and successEvent fires once on success. The subscription goes into the disposables
 * inherited from CoreViewModel.
 */
package com.jalvozo.jalvozo.presentation.product.stats

import androidx.lifecycle.MutableLiveData

import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.core.ui.CoreViewModel
import com.jalvozo.jalvozo.core.ui.SingleLiveEvent
import com.jalvozo.jalvozo.data.products.ProductsManager
import com.jalvozo.jalvozo.model.Stats
import com.jalvozo.jalvozo.utils.rx.uiSubscribe

class StatsViewModel : CoreViewModel() {

    private val productsManager: ProductsManager = App.productsManager

    /* ------------------------------------------------------------------------------------------ */
    /* variables                                                                                  */
    /* ------------------------------------------------------------------------------------------ */

    val stats = MutableLiveData<Stats>()

    val loading = MutableLiveData<Boolean>()

    val successEvent = SingleLiveEvent<Unit>()

    /* ------------------------------------------------------------------------------------------ */
    /* lifecycle                                                                                  */
    /* ------------------------------------------------------------------------------------------ */

    fun init(productId: Int) {
        loadStats(productId)
    }

    /**
     * The id received here is the one passed to init.
     */
    private fun loadStats(businessId: Int) {
        loading.value = true
        productsManager.getStats(businessId).uiSubscribe(disposables, {
            // loading is reset in both the success and the error callbacks, so the dialog is
            // dismissed whichever way the request ends. On error, stats keeps its old value and
            // successEvent does not fire.
            loading.value = false
            // postValue queues the stats for the main thread, so observers may get them after
            // loading has already turned false.
            stats.postValue(it)
            successEvent.call()
        }, { loading.value = false })
    }

}
