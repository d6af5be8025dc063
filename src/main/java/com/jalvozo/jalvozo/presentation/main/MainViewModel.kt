/*
 * Holds the main screen's navigation state: menu ids map to page indexes 0 to 3 in currentPage,
 * every tab but home and the add-product action need sign-in (otherwise authEvent fires), and
 * one-shot events request scrolling and filter resets.
 */
package com.jalvozo.jalvozo.presentation.main

import androidx.lifecycle.MutableLiveData

import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreViewModel
import com.jalvozo.jalvozo.core.ui.SingleLiveEvent
import com.jalvozo.jalvozo.utils.rx.uiSubscribe

class MainViewModel : CoreViewModel() {

    private val authManager = App.authManager
    val currentPage = MutableLiveData<Int>()
    val homeClicked = MutableLiveData<Boolean>()

    val openAddProductEvent = SingleLiveEvent<Unit>()
    val scrollToTop = SingleLiveEvent<Unit>()
    val resetFilters = SingleLiveEvent<Unit>()

    val elasticLoaded = MutableLiveData(false)

    init {
        // A forced logout (the session could not be renewed) signs out and returns to search
        authManager.forceLogoutSubject.uiSubscribe(disposables, { onUnauthorized() })
    }

    private fun onUnauthorized() {
        authManager.logout()
        authEvent.call()
        // Page 0 is home, the only tab reachable without sign-in.
        currentPage.value = 0
    }

    fun onNavigationClick(id: Int): Boolean {
        // Returns false without touching currentPage, so the auth prompt is the only effect.
        if ((id != R.id.nav_home) && !authManager.isSignedIn()) {
            authEvent.call()
            return false
        }

        val page = when (id) {
            R.id.nav_home -> 0
            R.id.nav_bookmarks -> 1
            R.id.nav_chats -> 2
            R.id.nav_profile -> 3
            else -> 0
        }
        // Filters reset on every home tap, even if home is already shown, while scrollToTop fires
        // only when the page actually changes to home.
        if (page == 0) resetFilters.call()

        if (currentPage.value == null || currentPage.value!! != page) {
            currentPage.value = page
            if (page == 0) {
                scrollToTop.call()
            }
        }
        return true
    }

    fun onAddProductClick() {
        if (authManager.isSignedIn()) {
            openAddProductEvent.call()
        } else {
            authEvent.call()
        }
    }
}
