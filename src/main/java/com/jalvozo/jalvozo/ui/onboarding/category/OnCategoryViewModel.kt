/*
 * Loads top categories and stored selected ids from the repository and saves the user's choice.
 * Each timestamp posted to refreshPeriod makes switchMap call fetchTopCategories again, which is
 * how onRefresh reloads the list. Saving writes the ids through the repository and stores the last
 * id as the current category. It then posts an event whose value tells whether the repository
 * returned a count above zero.
 */
package com.jalvozo.jalvozo.ui.onboarding.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.jalvozo.shared.common.BaseViewModel
import com.jalvozo.shared.model.room.Category
import com.jalvozo.shared.result.Event
import com.jalvozo.shared.result.Resource
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.data.AppSessionCache
import com.jalvozo.jalvozo.ui.categories.CategoriesRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OnCategoryViewModel(
    private val repository: CategoriesRepository
) : BaseViewModel(repository) {

    /**
     * Refresh category data
     * */
    private val refreshPeriod = MutableLiveData<Long>()

    /**
     * Event on categories saved
     * */
    private val _onCategoriesSaved = MutableLiveData<Event<Boolean>>()
    val onCategoriesSaved: LiveData<Event<Boolean>> = _onCategoriesSaved

    /**
     * Categories data
     * */
    val categories: LiveData<Resource<List<Category>>>

    val selectedCategories: LiveData<List<Long>>

    init {
        // This first value starts the initial fetch once categories is observed.
        refreshPeriod.postValue(System.currentTimeMillis())

        categories = refreshPeriod.switchMap { _period ->
            repository.fetchTopCategories()
        }

        selectedCategories = repository.getSelectedCategoryIds()
    }

    fun onRefresh() {
        refreshPeriod.postValue(System.currentTimeMillis())
    }

    fun saveSelectedCategories(categoriesId: List<Long>): Job = viewModelScope.launch {
        val ids = repository.saveSelectedCategories(categoriesId)
        if (categoriesId.isNotEmpty()) {
            // The last id in the list becomes the picked category, so [3, 7, 12] stores 12,
            // converted to Int.
            val categoryId = categoriesId.last().toInt()
            AppSessionCache.category = categoryId
            AppPreferences.pickedCategory = categoryId
            AppPreferences.filterBusiness = false
            // Along with the picked category, the business filter is turned off and a Unit is
            // emitted on syncSubject.
            AppSessionCache.syncSubject.onNext(Unit)
        }
        // A result of 0 posts false, and the fragment then stays on this screen.
        _onCategoriesSaved.postValue(Event(ids > 0L))
    }
}
