/*
 * Base view model that turns loading, error and locale changes into one-shot LiveData events for
 * the base activity and fragment, plus a network-error flag. Subclasses call the protected
 * helpers. An optional subscription to the locale manager triggers a locale switch and restart,
 * and its disposable is cleared with the view model.
 */
package com.jalvozo.jalvozo.core.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.network.ApiError
import com.jalvozo.jalvozo.data.LocaleManager
import com.jalvozo.jalvozo.utils.HudHelper
import com.jalvozo.jalvozo.utils.rx.uiSubscribe
import io.reactivex.disposables.CompositeDisposable
import java.net.UnknownHostException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.Unit

abstract class CoreViewModel(supportsLocaleChange: Boolean = false,
                             private val localeManager: LocaleManager = App.localeManager) : ViewModel() {

    val disposables = CompositeDisposable()

    val finishEvent = SingleLiveEvent<Unit>()
    val messageEvent = SingleLiveEvent<Int>()
    val setLocaleEvent = SingleLiveEvent<Locale>()
    val restartEvent = SingleLiveEvent<Unit>()
    val authEvent = SingleLiveEvent<Unit>()

    val isNetworkError = MutableLiveData<Boolean>(false)

    val loadingDialogEvent = SingleLiveEvent<Boolean>()

    init {
        if (supportsLocaleChange) {
            localeManager.localeUpdateSubject.uiSubscribe(disposables, { onLocaleChanged() })
        }
    }

    /**
     * postValue lets these be called from any thread.
     */
    protected fun showLoadingDialog() {
        loadingDialogEvent.postValue(true)
    }
    protected fun hideLoadingDialog() {
        loadingDialogEvent.postValue(false)
    }

    /**
     * Only UnknownHostException sets the flag. Other throwables are ignored, and nothing here sets
     * it back to false.
     */
    protected fun handleNetworkError(throwable: Throwable) {
        when (throwable) {
            is UnknownHostException -> isNetworkError.postValue(true)
        }
    }

    protected fun handleApiError(apiError: ApiError) {
        when {
            apiError is ApiError.InvalidPhone -> messageEvent.postValue(R.string.error_invalid_phone)
            // An UnknownError with its own error is shown straight through HudHelper on the main
            // dispatcher. Without one, the generic input error is used.
            apiError is ApiError.UnknownError -> if (apiError.error == null) {
                messageEvent.postValue(R.string.error_input_error)
            } else {
                viewModelScope.launch(Dispatchers.Main) { HudHelper.showMessage(apiError.error) }
            }
            else -> messageEvent.postValue(R.string.error_input_error)
        }
    }

    protected open fun onLocaleChanged() {
        // The locale from the selected language key is posted before the restart, so CoreActivity
        // applies it with Lingver and then recreates.
        setLocaleEvent.postValue(Locale(localeManager.selectedLanguage.key))
        restartEvent.postValue(Unit)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
