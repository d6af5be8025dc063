/*
 * Holds a view model's coroutine scope; reading it before initScope throws.
 */
package com.jalvozo.shared.common

import kotlinx.coroutines.CoroutineScope

abstract class BaseRepository {
    protected lateinit var viewModelScope: CoroutineScope

    fun initScope(viewModelScope: CoroutineScope) {
        this.viewModelScope = viewModelScope
    }
}
