/*
 * Loads the categories to show and turns clicks into either navigation or a final pick. `init`
 * must run first because `onCategoryClick` indexes `mCategories`. `mCategories` always mirrors the
 * list posted to `categories`, so adapter positions match it. A final pick is stored in
 * `AppPreferences` unless only a pick was requested.
 */
package com.jalvozo.jalvozo.presentation.category

import androidx.lifecycle.MutableLiveData
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.core.ui.CoreViewModel
import com.jalvozo.jalvozo.core.ui.SingleLiveEvent
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.model.Category
import com.jalvozo.jalvozo.utils.rx.uiObserve

class ChooseCategoryViewModel : CoreViewModel() {

    private val categoriesManager = App.categoriesManager
    /**
     * This list is replaced on every load and is read by position in `onCategoryClick`.
     */
    private var mCategories = listOf<Category>()
    private var mOnlyPick = false
    private var mAllEnabled = false
    val categories = MutableLiveData<List<Category>>()
    val title = MutableLiveData<String>()
    val openNextCategory = SingleLiveEvent<Int>()
    val finishOnPickedEvent = SingleLiveEvent<Int>()

    fun init(id: Int, onlyRoot: Boolean, onlyPick: Boolean, allEnabled: Boolean, noBusiness: Boolean) {
        mOnlyPick = onlyPick
        mAllEnabled = allEnabled
        // A positive id shows that category's own entry together with its children; any other id
        // shows the full top-level list.
        if (id > 0) {
            // Loading errors are ignored
            disposables.add(categoriesManager.getCategory(id).uiObserve().subscribe(
                {
                    mCategories = it.childrenWithRoot
                    categories.value = mCategories
                    title.value = it.localizedTitle
                },
                {}
            ))
        } else {
            disposables.add(categoriesManager.getCategories().uiObserve().subscribe(
                {
                    // With both flags false, the list is shown unchanged. Otherwise every entry is
                    // forced to be an end entry when `onlyRoot` is set, so a click picks it
                    // instead of opening a deeper level.
                    if (!onlyRoot && !mAllEnabled) {
                        mCategories = it
                        categories.value = it
                    } else {
                        // For example, with `onlyRoot` set, `noBusiness` false and a list of [A,
                        // B], the result is [`rootCategory`, A(end), B(end)]. With `noBusiness`
                        // set, no root entry is prepended.
                        mCategories = if (noBusiness) {
                            it.map { category -> category.copy(isEnd = category.isEnd || onlyRoot) }
                        } else {
                            listOf(Category.rootCategory) + it.map { category -> category.copy(isEnd = category.isEnd || onlyRoot) }
                        }
                        categories.value = mCategories
                    }
                },
                {}
            ))
        }
    }

    fun onCategoryClick(position: Int) {
        // The prepended top-level "all" entry stands for "no category"; a sub-level "all" entry
        // carries its parent's id and is picked below like any end category
        if (position == 0 && mCategories[0].id == Category.ID_PARENT) {
            AppPreferences.pickedCategory = -1
            AppPreferences.filterBusiness = false
            finishOnPickedEvent.value = -1
            return
        }
        val category = mCategories[position]

        if (category.isEnd) {
            // With `onlyPick`, the id is reported to the caller but not saved; `filterBusiness` is
            // updated in both cases.
            if (!mOnlyPick) {
                AppPreferences.pickedCategory = category.id
            }
            finishOnPickedEvent.value = category.id
            AppPreferences.filterBusiness = category.isBusiness
        } else {
            // A non-end category is not picked; its id is sent so the activity can open the next
            // level.
            openNextCategory.value = category.id
        }
    }
}
