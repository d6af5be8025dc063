/*
 * Sits between callers and BusinessesApiClient, passing each client Single through so callers
 * subscribe and receive the network result or error directly. At construction it subscribes to the
 * AuthManager's signInStateSubject and keeps that subscription in a CompositeDisposable. The
 * listing and profile calls chain a doOnSuccess step before the Single reaches the caller.
 */
package com.jalvozo.jalvozo.data.business

import com.jalvozo.jalvozo.data.auth.AuthManager
import com.jalvozo.jalvozo.model.Business
import com.jalvozo.jalvozo.model.EditBusinessProfileFields
import com.jalvozo.jalvozo.model.RequestBusinessFields
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class BusinessesManager(authManager: AuthManager, private val apiClient: BusinessesApiClient) {

    /**
     * Owns the sign-in subscription made in init.
     */
    private val disposables = CompositeDisposable()

    init {
        disposables.add(authManager.signInStateSubject.subscribe {

        })
    }

    /**
     * The client caps this at the first five businesses by rating.
     */
    fun getTopBusinesses(categoryId: Int): Single<BusinessesResponse> =
        apiClient.getTopBusinesses(categoryId)
            .doOnSuccess {

            }

    /**
     * Offset is forwarded unchanged; with the client's page size of 20, the next page starts at
     * offset + 20.
     */
    fun getBusinesses(
        categoryId: Int,
        offset: Int,
        search: String? = null
    ): Single<BusinessesResponse> =
        apiClient.getBusinesses(categoryId, offset, search)
            .doOnSuccess {

            }

    fun getBusinessProfile(id: Int): Single<Business> =
        apiClient.getBusinessProfile(id)
            .doOnSuccess {

            }

    fun getBusinessProfile(): Single<Business> =
        apiClient.getBusinessProfile()
            .doOnSuccess {

            }

    fun editBusinessProfile(editProfileFields: EditBusinessProfileFields): Single<Business> =
        apiClient.editBusinessProfile(editProfileFields)

    fun editBusinessContacts(editProfileFields: EditBusinessProfileFields): Single<Business> =
        apiClient.editBusinessContacts(editProfileFields)

    fun requestBusiness(requestFields: RequestBusinessFields): Single<Any> =
        apiClient.requestBusiness(requestFields)
}
