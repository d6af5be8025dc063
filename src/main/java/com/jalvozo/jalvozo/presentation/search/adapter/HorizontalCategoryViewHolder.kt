package com.jalvozo.jalvozo.presentation.search.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.jalvozo.jalvozo.utils.setVisible

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_horizontal_root_category.view.*

/**
 * Categories item class with hiding sub container if it's child
 * @param containerView - item view
 * @param onClick: (Int) -> Unit - on click callback
 */
class HorizontalCategoryViewHolder(
    override val containerView: View,
    private val onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    // The listener is set once per holder and reports the current adapter position, which can be
    // NO_POSITION while a layout change is pending.
    init {
        containerView.setOnClickListener {
            onClick.invoke(adapterPosition)
        }
    }

    // isSimple and tint are taken but not applied here; only root items show the sub container.
    fun onBind(item: HorizontalCategoryItem, isSimple: Boolean, tint: Int) {
        // hide sub container if it's child
        setVisible(containerView.horizontalSubContainer, item.isRoot)

        // category title
        containerView.horizontalRootCategoryTitle.text = item.category.localizedTitle
    }
}
