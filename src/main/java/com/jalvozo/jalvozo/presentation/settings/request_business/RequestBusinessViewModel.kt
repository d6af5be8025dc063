/*
 * Sends a business request and reports its progress, and turns a picked category id into a
 * category for display. onRequestConfirm raises loading and calls businessesManager. When the call
 * ends it clears loading and fires either the success and finish events or an error message.
 * onCategoryPick updates mCategory and reloads category. Every subscription is added to
 * disposables.
 */
package com.jalvozo.jalvozo.presentation.settings.request_business

import androidx.lifecycle.MutableLiveData
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.core.ui.CoreViewModel
import com.jalvozo.jalvozo.core.ui.SingleLiveEvent
import com.jalvozo.jalvozo.data.AppSessionCache
import com.jalvozo.jalvozo.model.Category
import com.jalvozo.jalvozo.model.RequestBusinessFields
import com.jalvozo.jalvozo.model.SingleCategory
import com.jalvozo.jalvozo.utils.rx.uiObserve
import com.jalvozo.jalvozo.utils.rx.uiSubscribe
import com.jalvozo.jalvozo.R

class RequestBusinessViewModel : CoreViewModel() {

    private val businessesManager = App.businessesManager

    val loading = MutableLiveData<Boolean>()
    val successEvent = SingleLiveEvent<Unit>()

    /**
     * Starts from the session's cached category, so picking that same id first causes no load and
     * category keeps no value.
     */
    private var mCategory: Int = AppSessionCache.category
    val category = MutableLiveData<SingleCategory>()


    fun onRequestConfirm(requestFields: RequestBusinessFields) {
        loading.value = true
        // Both outcomes clear loading; on success a one-shot success message is fired and the
        // screen is asked to finish.
        businessesManager.requestBusiness(requestFields).uiObserve().subscribe({
            loading.value = false
            successEvent.call()
            finishEvent.call()
        }, {
            loading.value = false
            // Every failure of the request shows the same input-error message.
            messageEvent.value = R.string.error_input_error
        }).also {
            disposables.add(it)
        }
    }

    fun onCategoryPick(categoryId: Int) {
        if (mCategory != categoryId) {
            mCategory = categoryId
            syncCategory()
        }
    }

    private fun syncCategory() {
        // Ids above zero are loaded asynchronously and posted. Zero or below, for example -1 from
        // a result without an id, sets the root category at once.
        if (mCategory > 0) {
            App.categoriesManager.getCategory(mCategory)
                    .uiSubscribe(disposables, {
                        category.postValue(it)
                    })
        } else {
            category.value = Category.singleRootCategory
        }
    }
}
