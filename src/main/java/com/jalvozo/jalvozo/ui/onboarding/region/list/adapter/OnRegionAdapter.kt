/*
 * Shows each Region as a clickable list row. Each row has a title in Russian or Kyrgyz and a
 * chevron that is hidden for end regions and turned when expanded. The base class inflates each
 * row through setupViewBinding and wraps it with createViewHolder.
 */
package com.jalvozo.jalvozo.ui.onboarding.region.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.jalvozo.shared.common.BaseAdapter
import com.jalvozo.shared.common.BaseViewHolder
import com.jalvozo.shared.databinding.ItemOnRegionBinding
import com.jalvozo.shared.model.room.Region

class OnRegionAdapter : BaseAdapter<Region, ItemOnRegionBinding, OnRegionAdapter.OnRegionViewHolder>() {

    inner class OnRegionViewHolder(private val itemBinding: ItemOnRegionBinding) : BaseViewHolder<Region>(itemBinding) {

        override fun bind(item: Region) {
            with(itemBinding) {
                // isLocaleRu picks titleRu, otherwise titleKg is shown.
                regionTitle.text = if (isLocaleRu) item.titleRu else item.titleKg

                // Hide chevron for end regions
                regionChevron.isVisible = !item.isEnd

                // Rotate chevron based on expanded state
                regionChevron.rotation = if (item.isExpanded) 90f else 0f

                // The listener is set again on every bind, so a reused row reports its current
                // item. If onClickListener is null, the click does nothing.
                root.setOnClickListener {
                    onClickListener?.invoke(item)
                }
            }
        }
    }

    /**
     * attachToParent is false because RecyclerView attaches rows itself.
     */
    override fun setupViewBinding(inflater: LayoutInflater, parent: ViewGroup): ItemOnRegionBinding =
        ItemOnRegionBinding.inflate(inflater, parent, false)

    override fun createViewHolder(itemBinding: ItemOnRegionBinding): OnRegionViewHolder =
        OnRegionViewHolder(itemBinding)
}
