/*
 * Fetches a business profile by id and exposes it to observers through the business LiveData. init
 * starts the request, and the subscription is added to the inherited disposables. postValue
 * delivers the result whatever thread the success callback runs on.
 */
package com.jalvozo.jalvozo.presentation.profile.publicuser.business.contacts

import androidx.lifecycle.MutableLiveData
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.core.ui.CoreViewModel
import com.jalvozo.jalvozo.model.Business
import com.jalvozo.jalvozo.utils.rx.ioSubscribe

class BusinessContactsViewModel : CoreViewModel() {
    private val businessesManager = App.businessesManager
    val business = MutableLiveData<Business>()

    private var businessId: Int = 0

    fun init(businessId: Int) {
        loadBusinessProfile(businessId)
    }

    private fun loadBusinessProfile(businessId: Int) {
        businessesManager
            .getBusinessProfile(businessId)
            .ioSubscribe(
                disposables,
                onSuccess = {
                    business.postValue(it)
                }
            )
    }
}
