/*
 * Each new value posted to refreshPeriod makes switchMap request a fresh top-categories LiveData
 * from the repository, so categories follows the latest request. saveSelectedCategories stores the
 * ids and reports the outcome as a one-off Event.
 */
package com.jalvozo.jalvozo.ui.categories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.jalvozo.shared.common.BaseViewModel
import com.jalvozo.shared.model.room.Category
import com.jalvozo.shared.result.Event
import com.jalvozo.shared.result.Resource
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Edits the interest categories picked during onboarding; saving them makes the search chips
 * follow.
 */
class SelectCategoryViewModel(
    private val repository: CategoriesRepository
) : BaseViewModel(repository) {

    /**
     * Only the arrival of a new value matters; the timestamp itself is not used.
     */
    private val refreshPeriod = MutableLiveData<Long>()

    private val _onCategoriesSaved = MutableLiveData<Event<Boolean>>()
    val onCategoriesSaved: LiveData<Event<Boolean>> = _onCategoriesSaved

    /**
     * switchMap drops the previous repository LiveData whenever a new value arrives.
     */
    val categories: LiveData<Resource<List<Category>>> = refreshPeriod.switchMap {
        repository.fetchTopCategories()
    }

    val selectedCategories: LiveData<List<Long>> = repository.getSelectedCategoryIds()

    init {
        // The first load is requested at construction and runs once categories is observed.
        refreshPeriod.postValue(System.currentTimeMillis())
    }

    fun onRefresh() {
        refreshPeriod.postValue(System.currentTimeMillis())
    }

    fun saveSelectedCategories(categoriesId: List<Long>): Job = viewModelScope.launch {
        val ids = repository.saveSelectedCategories(categoriesId)
        // A positive row id counts as saved; zero or a negative value posts false.
        _onCategoriesSaved.postValue(Event(ids > 0L))
    }
}
