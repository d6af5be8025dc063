/*
 * Shows the onboarding categories in a two-column grid, lets the user pick several with a
 * selection tracker and passes the chosen ids to the view model. Items come from the view model's
 * categories feed, after filterOthers and a locale flag from localeManager are applied. Ids saved
 * earlier replace whatever is selected when they arrive. A true save event clears the tracker and
 * navigates onward. The tracker exists only after setupRecycleView runs, so every later use of it
 * is null-safe.
 */
package com.jalvozo.jalvozo.ui.onboarding.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvozo.shared.common.BindingFragment
import com.jalvozo.shared.databinding.FragmentOnCategoryBinding
import com.jalvozo.shared.result.EventObserver
import com.jalvozo.shared.result.ResourceStatus
import com.jalvozo.shared.utils.ktx.filterOthers
import com.jalvozo.shared.utils.selector.TrackerFactory
import com.jalvozo.jalvozo.data.LocaleManager
import com.jalvozo.jalvozo.ui.categories.CategorySelectAdapter
import com.jalvozo.jalvozo.utils.ktx.navigate
import org.koin.android.ext.android.inject

class OnCategoryFragment : BindingFragment<FragmentOnCategoryBinding>() {

    private val viewModel: OnCategoryViewModel by inject()
    internal val localeManager: LocaleManager by inject()
    internal val adapter = CategorySelectAdapter()
    /**
     * Null until setupRecycleView creates it, and set back to null after a successful save.
     */
    private var tracker: SelectionTracker<Long>? = null

    override fun setupBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentOnCategoryBinding.inflate(inflater, container, false)

    override fun setupViews() = with(binding) {
        setupRecycleView()

        onCategoryRefresh.setOnRefreshListener {
            viewModel.onRefresh()
        }

        btnNext.setOnClickListener {
            onSaveSelectedCategories()
        }
    }

    private fun setupRecycleView() = with(binding) {
        onCategoryRv.layoutManager = GridLayoutManager(context, 2)
        onCategoryRv.adapter = adapter

        tracker = TrackerFactory.create(
            id = "on_category_selection",
            recyclerView = onCategoryRv
        ).also {
            adapter.setTracker(it)
            it.addObserver(object : SelectionTracker.SelectionObserver<Long>() {

                override fun onSelectionChanged() {
                    // The Next button is enabled only while at least one item is selected, so
                    // selecting two items and then clearing both disables it again.
                    btnNext.isEnabled = it.selection.size() >= 1
                }

                override fun onItemStateChanged(key: Long, selected: Boolean) {}
                override fun onSelectionRefresh() {}
                override fun onSelectionRestored() {}
            })
        }
    }


    override fun setupObservers() = with(binding) {
        viewModel.categories.observe(viewLifecycleOwner) {
            // The spinner shows only while status is LOADING, but any data carried with that
            // status is still handed to the adapter.
            onCategoryRefresh.isRefreshing = it.status == ResourceStatus.LOADING
            it.data?.let { list -> adapter.refresh(list.filterOthers(), localeManager.isRu()) }
        }

        viewModel.onCategoriesSaved.observe(viewLifecycleOwner, EventObserver { isSaved ->
            if (isSaved) {
                // Once the tracker is null, later selectedCategories emissions and Next taps do
                // nothing, because every call goes through tracker?.
                tracker = null
                navigate(OnCategoryFragmentDirections.actionCategory())
            }
        })

        viewModel.selectedCategories.observe(viewLifecycleOwner) {
            // Stored ids replace the current selection rather than adding to it.
            tracker?.clearSelection()
            tracker?.setItemsSelected(it, true)
        }
    }

    private fun onSaveSelectedCategories() {
        val selectedIds = tracker?.selection?.toList() ?: emptyList()
        // An empty selection sends nothing to the view model.
        if (selectedIds.isNotEmpty()) {
            viewModel.saveSelectedCategories(selectedIds)
        }
    }
}
