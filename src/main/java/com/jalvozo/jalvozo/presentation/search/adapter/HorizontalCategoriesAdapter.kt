/*
 * Holds a replaceable list of category items for a RecyclerView and binds each one to a
 * HorizontalCategoryViewHolder with the adapter's current simple flag and tint. setCategories
 * swaps the whole list and both settings, while setIsSimple changes only the flag. Both redraw
 * every row. Taps report the row's adapter position through onClick.
 */
package com.jalvozo.jalvozo.presentation.search.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.utils.inflate

/**
 * Adapter to show horizontal list of categories
 */
class HorizontalCategoriesAdapter(
    private val onClick: (Int) -> Unit,
    isSimple: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val categories = arrayListOf<HorizontalCategoryItem>()

    // passed on to each view holder when binding
    private var mIsSimple = isSimple

    /**
     * Color resource id handed to every holder on bind. It goes back to hintColor whenever
     * setCategories is called without a tint.
     */
    private var mTint = R.color.hintColor

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HorizontalCategoryViewHolder(
            parent.inflate(R.layout.item_horizontal_root_category),
            onClick
        )
    }

    override fun getItemCount() = categories.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // bind categories here
        when (holder) {
            is HorizontalCategoryViewHolder -> holder.onBind(categories[position], mIsSimple, mTint)
            else -> {}
        }
    }

    fun setCategories(
        categories: List<HorizontalCategoryItem>,
        isSimple: Boolean,
        tint: Int = R.color.hintColor
    ) {
        mTint = tint
        this.categories.clear()
        this.categories.addAll(categories)
        mIsSimple = isSimple
        notifyDataSetChanged()
    }

    /**
     * Sets the simple flag and refreshes the list
     */
    fun setIsSimple(isSimple: Boolean) {
        mIsSimple = isSimple
        notifyDataSetChanged()
    }
}
