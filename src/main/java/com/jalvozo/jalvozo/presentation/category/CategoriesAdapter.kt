/*
 * RecyclerView adapter for a category list. setCategories replaces the whole list and the marked
 * id. Each bind passes the holder its category, the simple flag shared by all rows, and whether
 * the category's id matches the marked one.
 */
package com.jalvozo.jalvozo.presentation.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvozo.jalvozo.databinding.ItemCategoryBinding
import com.jalvozo.jalvozo.model.Category

class CategoriesAdapter(
    private val listener: CategoryViewHolder.Listener,
    private var isSimple: Boolean = false
) : RecyclerView.Adapter<CategoryViewHolder>() {

    private val categories = ArrayList<Category>()

    /**
     * Id of the category marked as chosen earlier; -1 marks none.
     */
    private var activeId = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        CategoryViewHolder(ItemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        // Rows are matched by id, so with activeId -1 no row is marked unless a category has id
        // -1.
        holder.onBind(category, isSimple, category.id == activeId)
    }

    fun setCategories(categories: List<Category>, activeId: Int = -1) {
        this.activeId = activeId
        this.categories.clear()
        this.categories.addAll(categories)
        notifyDataSetChanged()
    }

    /**
     * isSimple applies to every row at once, so a change rebinds the whole list.
     */
    fun setIsSimple(isSimple: Boolean) {
        this.isSimple = isSimple
        notifyDataSetChanged()
    }
}
