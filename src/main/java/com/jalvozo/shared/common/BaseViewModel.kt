/*
 * Hands the view model's scope to its repository at construction, tying repository coroutines to
 * it.
 */
package com.jalvozo.shared.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

abstract class BaseViewModel(repository: BaseRepository) : ViewModel() {
    init {
        repository.initScope(viewModelScope)
    }
}
