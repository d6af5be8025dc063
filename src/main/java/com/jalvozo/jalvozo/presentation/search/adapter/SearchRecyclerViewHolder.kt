/*
 * Binds one search result row, showing its title in bold for categories and in normal weight
 * otherwise, and reports taps by position.
 */
package com.jalvozo.jalvozo.presentation.search.adapter

import android.graphics.Typeface
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.jalvozo.jalvozo.model.ElasticModel

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.elastic_search_item.view.*

class SearchRecyclerViewHolder(
    override val containerView: View,
    private val onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    init {
        containerView.setOnClickListener {
            onClick.invoke(adapterPosition)
        }
    }

    fun onBind(title: ElasticModel) {
        containerView.searchTitle.text = title.title
        // Both branches set the typeface because holders are reused; without the else, a recycled
        // row could stay bold.
        if (title.is_category) {
            containerView.searchTitle.setTypeface(null, Typeface.BOLD);
        } else {
            containerView.searchTitle.setTypeface(null, Typeface.NORMAL);
        }
    }
}
