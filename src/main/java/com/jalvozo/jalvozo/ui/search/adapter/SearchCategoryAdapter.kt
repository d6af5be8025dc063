/*
 * Binds Category rows for a selectable list, showing an icon loaded with glide and a title chosen
 * by isLocaleRu. When the selection tracker reports the category's id as selected, the row marks
 * the selection frame, the icon and the label as activated. getItemKey returns that same id.
 * onViewRecycled clears the activated flags before the base recycling runs.
 */
package com.jalvozo.jalvozo.ui.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalvozo.shared.common.BaseAdapterSelection
import com.jalvozo.shared.common.BaseViewHolderSelection
import com.jalvozo.shared.databinding.ItemSearchCategoryBinding
import com.jalvozo.shared.model.room.Category
import com.jalvozo.jalvozo.utils.ktx.glide

class SearchCategoryAdapter : BaseAdapterSelection<Category, ItemSearchCategoryBinding, SearchCategoryAdapter.CategoryViewHolder>() {

    override var items: List<Category> = emptyList()

    override fun getItemKey(position: Int): Long {
        return items[position].id
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ItemSearchCategoryBinding {
        return ItemSearchCategoryBinding.inflate(inflater, parent, false)
    }

    override fun createViewHolder(itemBinding: ItemSearchCategoryBinding,): CategoryViewHolder {
        return CategoryViewHolder(itemBinding)
    }

    /**
     * Clearing the flags means a reused holder never shows a stale highlight from its previous
     * category before bind sets them again.
     */
    override fun onViewRecycled(holder: CategoryViewHolder) {
        holder.itemBinding.apply {
            categorySelection.isActivated = false
            categoryIc.isActivated = false
            categoryLabel.isActivated = false
        }

        super.onViewRecycled(holder)
    }

    inner class CategoryViewHolder(val itemBinding: ItemSearchCategoryBinding) : BaseViewHolderSelection<Category>(itemBinding) {

        override fun bind(item: Category) {
            itemBinding.apply {
                categoryIc.glide(item.icon)
                categoryLabel.text = if (isLocaleRu) item.titleRu else item.titleKy

                // If no tracker is attached, every row is drawn unselected.
                val isSelected = selectionTracker?.isSelected(item.id) ?: false
                categorySelection.isActivated = isSelected
                categoryIc.isActivated = isSelected
                categoryLabel.isActivated = isSelected
            }
        }
    }
}
