/*
 * Selection-aware adapter for the category grid. Each bound row loads its icon with Glide, picks
 * the title for the current locale, and marks the row, icon and label as activated when the
 * tracker has the category's id selected.
 */
package com.jalvozo.jalvozo.ui.categories

import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalvozo.shared.common.BaseAdapterSelection
import com.jalvozo.shared.common.BaseViewHolderSelection
import com.jalvozo.shared.databinding.ItemCategorySelectBinding
import com.jalvozo.shared.model.room.Category
import com.jalvozo.jalvozo.utils.ktx.glide

/**
 * Grid of interest categories for multi-select; keys are category ids, as in SearchCategoryAdapter.
 */
class CategorySelectAdapter :
    BaseAdapterSelection<Category, ItemCategorySelectBinding, CategorySelectAdapter.CategoryViewHolder>() {

    /**
     * The selection key is the category id, so the tracker's selection maps directly to the ids
     * that are saved and restored.
     */
    override fun getItemKey(position: Int): Long = items[position].id

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ItemCategorySelectBinding =
        ItemCategorySelectBinding.inflate(inflater, parent, false)

    /**
     * The base adapter supplies the inflated binding, and each holder keeps it for bind.
     */
    override fun createViewHolder(itemBinding: ItemCategorySelectBinding): CategoryViewHolder =
        CategoryViewHolder(itemBinding)

    inner class CategoryViewHolder(private val itemBinding: ItemCategorySelectBinding) :
        BaseViewHolderSelection<Category>(itemBinding) {

        override fun bind(item: Category) {
            itemBinding.apply {
                categoryIc.glide(item.icon)
                // titleRu is used when isLocaleRu is set; otherwise titleKy is used.
                categoryLabel.text = if (isLocaleRu) item.titleRu else item.titleKy

                // The selection drives the background, icon and label together
                val isSelected = selectionTracker?.isSelected(item.id) ?: false
                // With no tracker attached, isSelected is false and every row draws unselected.
                // The activated flag lets the layout's state lists restyle the views.
                categorySelection.isActivated = isSelected
                categoryIc.isActivated = isSelected
                categoryLabel.isActivated = isSelected
            }
        }
    }
}
