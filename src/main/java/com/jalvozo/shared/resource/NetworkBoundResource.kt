/*
 * Every state goes out through one MediatorLiveData, whose sources are swapped as the flow moves
 * on. The first database value decides whether to fetch. During a fetch, both the database and the
 * call are sources. Once the call answers, both are removed and a new source is added for later
 * database changes. Subclasses supply the four abstract steps.
 */
package com.jalvozo.shared.resource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.jalvozo.shared.common.bgDispatcher
import com.jalvozo.shared.result.Resource
import com.jalvozo.shared.retrofit.ApiEmptyResponse
import com.jalvozo.shared.retrofit.ApiErrorResponse
import com.jalvozo.shared.retrofit.ApiResponse
import com.jalvozo.shared.retrofit.ApiSuccessResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Serves the database first, fetches from the network when shouldFetch says so, saves the result
 * and serves the database again. The database stays the single source of truth.
 */
abstract class NetworkBoundResource<ResultType, RequestType>(private val scope: CoroutineScope) {

    private val result = MediatorLiveData<Resource<ResultType>>()

    init {
        // Observers see loading with no data before the database answers.
        result.value = Resource.loading(null)
        val dbSource = loadFromDb()
        // Only the first database value is used for the decision; the source is removed at once
        // and added back as needed.
        result.addSource(dbSource) { data ->
            result.removeSource(dbSource)
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource)
            } else {
                result.addSource(dbSource) { newData ->
                    setValue(Resource.success(newData))
                }
            }
        }
    }

    private fun setValue(newValue: Resource<ResultType>) {
        // Resource is a data class, so an equal value is not sent again.
        if (result.value != newValue) {
            result.value = newValue
        }
    }

    private fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
        val apiResponse = createCall()
        // While the call is pending, database changes go out as loading with their data.
        result.addSource(dbSource) { newData ->
            setValue(Resource.loading(newData))
        }
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            result.removeSource(dbSource)
            when (response) {
                is ApiSuccessResponse -> {
                    // After the save on bgDispatcher, withContext returns to the scope's
                    // dispatcher before addSource is called.
                    scope.launch {
                        withContext(bgDispatcher) { saveCallResult(response.body) }
                        // A new source from the database, so the saved rows are served.
                        result.addSource(loadFromDb()) { newData ->
                            setValue(Resource.success(newData))
                        }
                    }
                }
                is ApiEmptyResponse -> {
                    // There is nothing to save, so the database is read again as it is.
                    result.addSource(loadFromDb()) { newData ->
                        setValue(Resource.success(newData))
                    }
                }
                is ApiErrorResponse -> {
                    // The old dbSource is kept, so the error carries the stored data.
                    onFetchFailed()
                    result.addSource(dbSource) { newData ->
                        setValue(Resource.error(response.errorMessage, newData))
                    }
                }
            }
        }
    }

    protected open fun onFetchFailed() {}

    fun asLiveData(): LiveData<Resource<ResultType>> = result

    protected abstract fun loadFromDb(): LiveData<ResultType>

    protected abstract fun shouldFetch(data: ResultType?): Boolean

    protected abstract fun createCall(): LiveData<ApiResponse<RequestType>>

    protected abstract suspend fun saveCallResult(item: RequestType)
}
