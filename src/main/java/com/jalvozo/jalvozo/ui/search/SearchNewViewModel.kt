/*
 * Drives a search screen's category drill-down and mixes native ads into its product list.
 * setCategoryId, sub-category clicks, onBackPressed and resetFilters edit a stack of picked
 * sub-categories and push the current level's id into topSubCategoryId, which subCategories turns
 * into a fresh child query. Each change of the chosen category goes through refreshCategoryById,
 * which writes it to AppSessionCache and fires syncSubject so listeners reload. Ads come in
 * through onAdLoaded and products through onProductsLoaded, and mapProductsWithAds mixes the two
 * on a background dispatcher and posts the result to productWithAd.
 */
package com.jalvozo.jalvozo.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.jalvozo.shared.common.BaseViewModel
import com.jalvozo.shared.common.bgDispatcher
import com.jalvozo.shared.model.items.CategoryItem
import com.jalvozo.shared.model.room.Category
import com.jalvozo.shared.result.Resource
import com.jalvozo.jalvozo.core.ui.SingleLiveEvent
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.data.AppSessionCache
import com.jalvozo.jalvozo.model.AdProduct
import com.jalvozo.jalvozo.model.AdProductType
import com.jalvozo.jalvozo.model.ShortProduct
import com.jalvozo.jalvozo.ui.categories.CategoriesRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchNewViewModel(internal val repository: CategoriesRepository) : BaseViewModel(repository) {

    companion object {
        /**
         * Number of ads that must arrive before mixing starts, and also the point where the ad
         * index wraps back to zero.
         */
        const val ADS_COUNT = 5
    }

    /**
     * Set from outside through setAdLoadingStatus; while true, mapProductsWithAds posts plain
     * products only.
     */
    private var isAdsLoading: Boolean = false

    /**
     * Root category; -1 means none is picked, and it is the fallback once the stack is empty.
     */
    private val parentCategoryId = MutableLiveData<Long>()

    /**
     * Loads top categories again each time the selected-id source emits.
     */
    val categories: LiveData<Resource<List<Category>>> = Transformations.switchMap(repository.getSelectedCategoryIds()) {
        repository.fetchTopCategories(it)
    }

    /**
     * Path of opened sub-categories, root-most first; the last entry is the level now shown.
     */
    internal val subCategoriesStack = mutableListOf<CategoryItem>()
    private val topSubCategoryId = MutableLiveData<Long>()

    private val ads = mutableListOf<UnifiedNativeAd>()
    private var products: List<ShortProduct> = emptyList()

    private val _productsWithAd = MutableLiveData<List<AdProduct>>()
    val productWithAd: LiveData<List<AdProduct>> = _productsWithAd

    val clearTopSelection = SingleLiveEvent<Unit>()

    /**
     * An empty child list marks a leaf, so the last stacked item gets isEnd and the stack is shown
     * alone. Otherwise the stack is followed by the children, with "Other" last. Example: stack
     * [A], children [Другое, B] gives [A, B, Другое].
     */
    val subCategories: LiveData<List<CategoryItem>> = Transformations.switchMap(topSubCategoryId) {
        val topSub = repository.fetchSubCategories(it)
        Transformations.map(topSub) { list ->
            if (list.isEmpty()) {
                if (subCategoriesStack.isNotEmpty()) {
                    subCategoriesStack.last().category.isEnd = true
                    subCategoriesStack
                } else emptyList()
            } else {
                subCategoriesStack + moveOthersToEnd(list)
            }
        }
    }

    /**
     * The stack is cleared first so only the root's children follow. parentCategoryId is set at
     * once, but topSubCategoryId is posted and so updates later.
     */
    fun setCategoryId(categoryId: Long) {
        subCategoriesStack.clear()
        parentCategoryId.value = categoryId
        topSubCategoryId.postValue(categoryId)
        AppPreferences.pickedCategory = categoryId.toInt()
        refreshCategoryById(categoryId)
    }

    /**
     * An activated item is pushed and becomes the new level. A deactivated item unwinds the stack
     * down to it. In both cases the resulting id is then published.
     */
    fun onSubCategoryClicked(categoryItem: CategoryItem) = viewModelScope.launch {

        val selectedCategoryId = if (categoryItem.isActivated) {
            val id = categoryItem.category.id
            subCategoriesStack.add(categoryItem)
            topSubCategoryId.value = id
            id
        } else {
            val id = removeCategoryFromStack(categoryItem)
            topSubCategoryId.value = id
            id
        }

        refreshCategoryById(selectedCategoryId)
    }

    /**
     * Returns the new current level. Example: with stack [A, B, C], clicking B removes B and C and
     * returns A's id. If the item is not stacked, it returns the parent id, or -1.
     */
    internal suspend fun removeCategoryFromStack(categoryItem: CategoryItem) : Long = withContext(bgDispatcher) {
        if (!subCategoriesStack.contains(categoryItem)) {
            parentCategoryId.value ?: -1
        } else {
            val index = subCategoriesStack.indexOf(categoryItem)

            // Drop the clicked category and everything stacked above it
            if (index == subCategoriesStack.lastIndex) {
                subCategoriesStack.removeAt(index)
            } else {
                subCategoriesStack.removeAll(subCategoriesStack.subList(index, subCategoriesStack.lastIndex + 1))
            }

            if (subCategoriesStack.isNotEmpty()) subCategoriesStack.last().category.id
            else parentCategoryId.value ?: -1
        }
    }

    /**
     * An id of -1 falls back to the saved pickedCategory. The business filter is reset and
     * syncSubject is signalled so listeners reload, and the id that was used is returned.
     */
    private fun refreshCategoryById(id: Long): Int {
        val selectedCategoryId = if (id == -1L) {
            AppPreferences.pickedCategory
        } else {
            id.toInt()
        }

        AppSessionCache.category = selectedCategoryId
        AppPreferences.filterBusiness = false
        AppSessionCache.syncSubject.onNext(Unit)

        return selectedCategoryId
    }

    // Moves the "Другое" ("Other") category to the end of the list
    internal fun moveOthersToEnd(categories: List<CategoryItem>): List<CategoryItem> {
        if (categories.isEmpty()) return categories

        val list = mutableListOf<CategoryItem>()
        var otherCategory: CategoryItem? = null
        categories.forEach { categoryItem ->
            if (categoryItem.category.titleRu.contains(other = "Другое", ignoreCase = true)) {
                otherCategory = categoryItem
            } else {
                list.add(categoryItem)
            }
        }

        otherCategory?.let { list.add(it) }

        return list
    }

    /**
     * Returns false only when the stack is empty and the parent is already -1, which leaves the
     * back press to the caller. With an empty stack and a set parent, the top selection is cleared
     * instead. Otherwise one level is popped, and the new top or the parent becomes current.
     */
    fun onBackPressed(): Boolean {
        if (subCategoriesStack.isEmpty()) {
            val categoryId = parentCategoryId.value
            if (categoryId != null && categoryId == -1L) return false

            clearTopSelection.call()
            parentCategoryId.value = -1L
            refreshCategoryById(-1L)
            return true
        } else {
            subCategoriesStack.removeAt(subCategoriesStack.lastIndex)
        }

        val categoryId = if (subCategoriesStack.isNotEmpty()) {
            subCategoriesStack.last().category.id
        } else {
            parentCategoryId.value ?: -1L
        }

        topSubCategoryId.postValue(categoryId)
        refreshCategoryById(categoryId)

        return true
    }

    /**
     * Returns to the no-selection state; refreshCategoryById(-1) then applies the saved
     * pickedCategory.
     */
    fun resetFilters() {
        subCategoriesStack.clear()
        clearTopSelection.call()
        parentCategoryId.value = -1L
        topSubCategoryId.postValue(-1L)
        refreshCategoryById(-1L)
    }

    fun setAdLoadingStatus(isLoading: Boolean) {
        isAdsLoading = isLoading
    }

    /**
     * Mixing is tried only at the moment the count reaches ADS_COUNT.
     */
    fun onAdLoaded(nativeAd: UnifiedNativeAd) {
        ads.add(nativeAd)

        if (ads.size == ADS_COUNT) {
            isAdsLoading = false
            try {
                mapProductsWithAds()
            } catch (e: Exception) {
            }
        }
    }

    fun onProductsLoaded(products: List<ShortProduct>) {
        // An empty list is ignored, so the products already held stay.
        if (products.isEmpty()) return
        this.products = products
        try {
            mapProductsWithAds()
        } catch (e: Exception) {
        }
    }

    /**
     * Clears the session category for free search; no signal is sent when it is already -1.
     */
    fun onStartSearch() {
        if (AppSessionCache.category != -1) {
            AppSessionCache.category = -1
            AppPreferences.filterBusiness = false
            AppSessionCache.syncSubject.onNext(Unit)
        }
    }

    fun onStopSearch() {
        // Restores the root category; when it is unset or -1, this falls back to pickedCategory.
        val parentCategoryId = parentCategoryId.value ?: -1L
        refreshCategoryById(parentCategoryId)
    }

    /**
     * Example with ads ready and 25 products: ad 0 goes before product 10 and ad 1 before product
     * 20, giving 27 items.
     */
    private fun mapProductsWithAds() = viewModelScope.launch(bgDispatcher) {
        if (products.isEmpty()) return@launch

        val list = mutableListOf<AdProduct>()

        if (isAdsLoading || ads.size != ADS_COUNT) {
            products.forEach {
                list.add(AdProduct(AdProductType.PRODUCT, it))
            }
        } else {
            var adIndex = 0

            // Every tenth position gets an ad, cycling through the loaded ads
            products.forEachIndexed { index, product ->
                val adProduct = AdProduct(AdProductType.PRODUCT, product)
                if (index != 0 && index % 10 == 0) {
                    // The ads are used in turn and wrap to the first once all have been shown;
                    // this branch only runs once ads.size equals ADS_COUNT.
                    if (adIndex >= ADS_COUNT) adIndex = 0

                    val adItem = AdProduct(AdProductType.AD, null, adIndex, ads[adIndex])
                    adIndex++
                    list.add(adItem)
                    list.add(adProduct)
                } else {
                    list.add(adProduct)
                }
            }
        }

        _productsWithAd.postValue(list)
    }

    /**
     * Puts a placeholder with no ad object before every product whose index+1 is a multiple of
     * ten, and passes that number along. Example: 10 products give products 0–8, then the
     * placeholder with 10, then product 9.
     */
    private fun mapProductsWithAds2(products: List<ShortProduct>) = viewModelScope.launch(bgDispatcher) {
        if (products.isEmpty()) return@launch

        val list = mutableListOf<AdProduct>()

        products.forEachIndexed { index, product ->
            val productItem = AdProduct(AdProductType.PRODUCT, product)

            if ((index+1) % 10 == 0) {
                list.add(AdProduct(AdProductType.AD, null, index+1))

                list.add(productItem)
            } else {
                list.add(productItem)
            }
        }

        _productsWithAd.postValue(list)
    }

    override fun onCleared() {
        // Each native ad is destroyed to release its resources before the list is emptied.
        ads.forEach {
            it.destroy()
        }
        ads.clear()
        super.onCleared()
    }
}
