/*
 * Lists search results in a RecyclerView, one elastic_search_item row for each ElasticModel in
 * titleList, and reports taps by adapter position through onClick.
 */
package com.jalvozo.jalvozo.presentation.search.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.model.ElasticModel
import com.jalvozo.jalvozo.utils.inflate

class SearchRecyclerAdapter(
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<SearchRecyclerViewHolder>() {

    var titleList = arrayListOf<ElasticModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchRecyclerViewHolder {
        return SearchRecyclerViewHolder(parent.inflate(R.layout.elastic_search_item, false), onClick)
    }

    override fun getItemCount(): Int {
        return titleList.size
    }

    override fun onBindViewHolder(holder: SearchRecyclerViewHolder, position: Int) {
        holder.onBind(titleList[position])
    }

    /**
     * Copies the items into titleList rather than keeping the given list, so later changes to that
     * list do not show until setList runs again.
     */
    fun setList(list: ArrayList<ElasticModel>) {
        this.titleList.clear()
        this.titleList.addAll(list)
        notifyDataSetChanged()
    }
}
