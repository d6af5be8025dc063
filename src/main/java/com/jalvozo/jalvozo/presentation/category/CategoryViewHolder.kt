package com.jalvozo.jalvozo.presentation.category

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.jalvozo.jalvozo.databinding.ItemCategoryBinding
import com.jalvozo.jalvozo.model.Category
import com.jalvozo.jalvozo.utils.ktx.glide

/**
 * Clicks report the adapter position, so the listener resolves the category in its own list.
 */
class CategoryViewHolder(
    private val binding: ItemCategoryBinding,
    private val listener: Listener
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // adapterPosition can be NO_POSITION (-1) while the row is being removed or laid out, and
        // it is passed on unchanged.
        binding.root.setOnClickListener { listener.onClick(adapterPosition) }
    }

    fun onBind(category: Category, isSimple: Boolean, isActive: Boolean) {
        binding.categoryTitle.text = category.localizedTitle
        // Simple rows (sub-levels) show no icon
        binding.categoryIcon.isVisible = !isSimple
        // The icon is loaded only when it is shown.
        if (!isSimple) binding.categoryIcon.glide(category.icon)
        // End categories are picked on click, so they show no arrow
        binding.categoryArrow.isVisible = !category.isEnd
        // Only a null count is hidden. A count of 0 is still shown.
        binding.categoryCount.isVisible = category.productCount != null
        binding.categoryCount.text = category.productCount?.toString()
        binding.categorySelected.isVisible = isActive
    }

    interface Listener {
        fun onClick(position: Int)
    }
}
