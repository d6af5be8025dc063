/*
 * Binds CategoryItem rows for a drill-down category list, showing the title chosen by isLocaleRu
 * and marking the label activated from item.isActivated. A chevron appears only when the item is
 * activated and its category is not an end level. Tapping the label flips isActivated on the item
 * first and then passes the item to onClickListener, so the listener sees the new state. The row
 * is not redrawn here, so its look changes only when it is bound again.
 */
package com.jalvozo.jalvozo.ui.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvozo.shared.common.BaseAdapter
import com.jalvozo.shared.common.BaseViewHolder
import com.jalvozo.shared.databinding.ItemSearchSubCategoryBinding
import com.jalvozo.shared.model.items.CategoryItem

class SearchSubCategoryAdapter : BaseAdapter<CategoryItem, ItemSearchSubCategoryBinding, SearchSubCategoryAdapter.SubCategoryViewHolder>() {

    override var items: List<CategoryItem> = emptyList()

    override fun createViewHolder(itemBinding: ItemSearchSubCategoryBinding): SubCategoryViewHolder {
        return SubCategoryViewHolder(itemBinding)
    }

    override fun setupViewBinding(inflater: LayoutInflater, parent: ViewGroup): ItemSearchSubCategoryBinding {
        return ItemSearchSubCategoryBinding.inflate(inflater, parent, false)
    }

    inner class SubCategoryViewHolder(private val itemBinding: ItemSearchSubCategoryBinding) : BaseViewHolder<CategoryItem>(itemBinding) {
        override fun bind(item: CategoryItem) {
            itemBinding.apply {
                subCategoryLabel.text = if (isLocaleRu) item.category.titleRu else item.category.titleKy

                // The chevron is shown only for an expanded category that has further levels
                val hasChildren = item.isActivated && !item.category.isEnd
                subCategoryLabel.isActivated = item.isActivated
                subCategoryChevron.visibility = if (hasChildren) View.VISIBLE else View.GONE

                subCategoryLabel.setOnClickListener {
                    // For example, an inactive item becomes active and reaches the listener with
                    // isActivated true.
                    item.isActivated = !item.isActivated
                    onClickListener?.invoke(item)
                }
            }
        }
    }
}
