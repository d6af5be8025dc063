/*
 * init sets the category and loads the first page; onQuery and refresh reset paging. Each loadNext
 * fetches from the current offset, appends the results and publishes a copy to businesses. A
 * request counter tags every call, so responses to requests made before the latest refresh are
 * dropped.
 */
package com.jalvozo.jalvozo.presentation.businesses

import androidx.lifecycle.MutableLiveData
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.core.ui.CoreViewModel
import com.jalvozo.jalvozo.core.ui.SingleLiveEvent
import com.jalvozo.jalvozo.data.business.BusinessesManager
import com.jalvozo.jalvozo.model.Business
import com.jalvozo.jalvozo.utils.rx.uiSubscribe

/**
 * Businesses of one category in pages, filtered by the search query.
 */
class BusinessesViewModel(
    private val businessesManager: BusinessesManager = App.businessesManager
) : CoreViewModel() {

    val loading = MutableLiveData(false)
    val businesses = MutableLiveData<List<Business>>()
    val isEmpty = MutableLiveData(false)
    val query = MutableLiveData("")
    val focusInputEvent = SingleLiveEvent<Unit>()

    /**
     * -1 until init supplies a category.
     */
    private var mCategory = -1
    private var mQuery = ""
    /**
     * Offset of the next page, counted in items received so far: after pages of 20 and 20 it is
     * 40.
     */
    private var mOffset = 0
    /**
     * Incremented by each refresh; a response is applied only if the value it captured still
     * matches.
     */
    private var mRequest = 0
    /**
     * The setter mirrors the flag into loading so the UI can show progress.
     */
    private var mLoading = false
        set(value) {
            field = value
            loading.value = value
        }

    private val mBusinesses = mutableListOf<Business>()

    fun init(categoryId: Int) {
        mCategory = categoryId
        refresh()
    }

    fun refresh() {
        // mLoading is reset here so the new first page can start while an older request is still
        // running; that older result is then ignored.
        mRequest++
        mLoading = false
        mBusinesses.clear()
        mOffset = 0
        loadNext(true)
    }

    fun onQuery(query: String) {
        if (mQuery != query) {
            mQuery = query
            this.query.value = query
            refresh()
        }
    }

    fun loadNext(initial: Boolean = false) {
        // Overlapping page requests are blocked, and an empty list asks for no next page.
        if (!mLoading && (initial || mBusinesses.size > 0)) {
            mLoading = true
            val request = mRequest
            // An empty query is passed as null.
            businessesManager.getBusinesses(mCategory, mOffset, mQuery.ifEmpty { null })
                .uiSubscribe(disposables, {
                    if (request == mRequest) {
                        mBusinesses.addAll(it.results)
                        mOffset += it.results.size
                        mLoading = false
                        isEmpty.value = mBusinesses.isEmpty()
                        // A copy is posted, so later additions to mBusinesses do not change a list
                        // that observers already hold.
                        businesses.value = mBusinesses.toList()
                    }
                }, {
                    // Errors from a superseded request are ignored as well, so they neither clear
                    // the newer request's loading flag nor show an error.
                    if (request == mRequest) {
                        mLoading = false
                        handleNetworkError(it)
                    }
                })
        }
    }
}
