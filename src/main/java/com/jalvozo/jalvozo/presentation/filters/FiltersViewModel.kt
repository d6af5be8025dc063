/*
 * Holds an editable copy of the product search filters. It is seeded from AppSessionCache and
 * written back only in onApplyChanges. Edits update LiveData that the screen observes. Location
 * and category changes reload their details through the managers, and a category change also
 * reloads the SELECT-type parameters the user can pick from. Picks are held as option indices,
 * while the session cache stores option ids, so syncPickedParams and onApplyChanges convert
 * between the two. Pickers are requested through single events that carry a callback, which the
 * screen calls with the chosen index.
 */
package com.jalvozo.jalvozo.presentation.filters

import androidx.lifecycle.MutableLiveData
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.core.ui.CoreViewModel
import com.jalvozo.jalvozo.core.ui.SingleLiveEvent
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.data.AppSessionCache
import com.jalvozo.jalvozo.data.products.OrderFilter
import com.jalvozo.jalvozo.model.Category
import com.jalvozo.jalvozo.model.CategoryParameter
import com.jalvozo.jalvozo.model.ParameterType
import com.jalvozo.jalvozo.model.SingleCategory
import com.jalvozo.jalvozo.model.SingleLocation
import com.jalvozo.jalvozo.presentation.product.create.DisplayParameter
import com.jalvozo.jalvozo.utils.isValidIndex
import com.jalvozo.jalvozo.utils.rx.ioSubscribe
import com.jalvozo.jalvozo.utils.rx.uiSubscribe

class FiltersViewModel : CoreViewModel() {

    var currentPriceRange: Pair<Double?, Double?>? = AppSessionCache.priceRange
    private var pickedLocation = AppSessionCache.pickedLocation
    private var currency = AppSessionCache.currency
    private var pickedOrder = AppSessionCache.order
    private var pickedCategory = AppSessionCache.category
    internal var categoryParameterList = emptyList<CategoryParameter>()
    /**
     * Maps a parameter id to the index of its picked option in that parameter's options list; a
     * parameter with no entry is shown as -1.
     */
    internal var pickedParameters = HashMap<Int, Int>()
    val selectedCurrency = MutableLiveData<String>(currency)
    val priceRange = MutableLiveData<Pair<Double?, Double?>?>(currentPriceRange)
    val location = MutableLiveData<SingleLocation>()
    val category = MutableLiveData<SingleCategory>()
    val order = MutableLiveData(pickedOrder)
    val categoryParameters = MutableLiveData<List<DisplayParameter>>()
    val pickParameterOptionEvent = SingleLiveEvent<PickParameterEvent>()
    val pickOrderEvent = SingleLiveEvent<PickOrderEvent>()

    init {
        // At construction categoryParameterList is still empty, so this restores nothing; the real
        // restore runs once syncCategory has loaded the parameters.
        syncPickedParams()
        syncLocation()
        syncCategory()
    }

    private fun syncLocation() {
        App.locationsManager.getLocation(pickedLocation).ioSubscribe(disposables, { location.postValue(it) })
    }

    private fun syncCategory() {
        val category = pickedCategory
        // Positive ids are real categories and load their parameters. 0 shows the business
        // category, and any negative value shows the single root category; both of these clear all
        // parameter state.
        if (category > 0) {
            App.categoriesManager.getCategory(category).uiSubscribe(disposables, { this.category.postValue(it) })
            App.categoriesManager.getCategoryParameters(category).uiSubscribe(disposables, { list ->
                categoryParameterList = list.filter { it.type == ParameterType.SELECT }
                // Restores from the cache only while no picks are held, so picks made on this
                // screen survive a parameter reload.
                syncPickedParams()
                categoryParameters.value = categoryParameterList.map { DisplayParameter(it, pickedParameters.getOrElse(it.id) { -1 }) }
            })
        } else {
            this.category.value = when (category) {
                0 -> Category.businessCategory
                else -> Category.singleRootCategory
            }
            categoryParameterList = emptyList()
            pickedParameters.clear()
            categoryParameters.value = emptyList()
        }
    }

    // Restores picked option indices from the option ids stored in the session cache
    private fun syncPickedParams() {
        if (pickedParameters.isEmpty()) {
            categoryParameterList.forEach { parameter ->
                val optionId = AppSessionCache.options[parameter.id]
                // indexOfFirst gives -1 when the stored option id is not among the options, and
                // that -1 is stored as the pick.
                if (optionId != null)
                    parameter.options?.indexOfFirst { option -> option.id == optionId }?.let { optionIndex -> pickedParameters[parameter.id] = optionIndex }
            }
        }
    }

    fun resetToDefault() {
        currentPriceRange = null
        priceRange.value = currentPriceRange
        currency = AppSessionCache.currency
        // Writes -1 to preferences, so the syncCategory call below shows the root category with no
        // parameters; the location is taken from preferences rather than the session cache.
        AppPreferences.pickedCategory = -1
        AppPreferences.filterBusiness = false
        pickedCategory = AppPreferences.pickedCategory
        pickedLocation = AppPreferences.pickedLocation
        pickedParameters.clear()
        pickedOrder = OrderFilter.DEFAULT
        order.value = pickedOrder
        selectedCurrency.value = currency
        syncCategory()
        syncLocation()
    }

    fun onPickCurrency(currency: String) {
        // Skips the LiveData update when the currency is unchanged.
        if (this.currency == currency) return else this.currency = currency
        selectedCurrency.value = currency
    }

    fun onApplyChanges(query: String, leftPrice: Double?, priceRight: Double?) {
        AppSessionCache.priceRange = leftPrice to priceRight
        AppSessionCache.currency = currency
        AppSessionCache.category = pickedCategory
        AppSessionCache.pickedLocation = pickedLocation
        AppSessionCache.query = query
        AppSessionCache.order = pickedOrder
        // Converts indices back to option ids. For example, index 2 over options [a, b, c] stores
        // c's id. Entries whose parameter is not in the current list, or whose index is out of
        // range (including -1), are dropped.
        AppSessionCache.options = HashMap<Int, Int>().apply {
            pickedParameters.forEach { (parameterId, optionIndex) ->
                val parameter = categoryParameterList.firstOrNull { it.id == parameterId } ?: return@forEach
                val options = parameter.options ?: return@forEach
                if (options.isValidIndex(optionIndex)) put(parameterId, options[optionIndex].id)
            }
        }
        // Tells other subscribers that the filters changed before the screen is closed.
        AppSessionCache.syncSubject.onNext(Unit)
        finishEvent.call()
    }

    fun onLocationPick(locationId: Int) {
        if (pickedLocation == locationId) return
        pickedLocation = locationId
        syncLocation()
    }

    fun onCategoryPick(categoryId: Int) {
        if (pickedCategory == categoryId) return
        pickedCategory = categoryId
        syncCategory()
    }

    fun onParameterClick(position: Int) {
        if (categoryParameters.value.isValidIndex(position)) {
            categoryParameters.value?.get(position)?.let {
                pickParameterOptionEvent.value = PickParameterEvent(it) { index ->
                    pickedParameters[it.parameter.id] = index
                    categoryParameters.value = categoryParameterList.map { parameter -> DisplayParameter(parameter, pickedParameters.getOrElse(parameter.id) { -1 }) }
                }
            }
        }
    }

    fun onOrderClick() {
        pickOrderEvent.value = PickOrderEvent(pickedOrder) {
            // The callback index is a position in OrderFilter.values().
            pickedOrder = OrderFilter.values()[it]
            order.value = pickedOrder
        }
    }
}
