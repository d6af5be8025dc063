/*
 * Lets the user pick several top categories in a two-column grid and save them. Categories from
 * the view model fill the adapter, and the saved ids preselect the tracker. The save button sends
 * the current selection to the view model, and a successful save event finishes the hosting
 * activity. The tracker is the shared state: the adapter reads it to draw rows, and the observers
 * write it.
 */
package com.jalvozo.jalvozo.ui.categories

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvozo.shared.common.BindingFragment
import com.jalvozo.shared.databinding.FragmentSelectCategoryBinding
import com.jalvozo.shared.result.EventObserver
import com.jalvozo.shared.result.ResourceStatus
import com.jalvozo.shared.utils.ktx.filterOthers
import com.jalvozo.shared.utils.selector.TrackerFactory
import com.jalvozo.jalvozo.data.LocaleManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectCategoryFragment : BindingFragment<FragmentSelectCategoryBinding>() {

    private val viewModel: SelectCategoryViewModel by viewModel()
    private val localeManager: LocaleManager by inject()
    /**
     * Created with the fragment, so the same adapter instance is reused if the view is rebuilt.
     */
    private val adapter = CategorySelectAdapter()
    private var tracker: SelectionTracker<Long>? = null

    override fun setupBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSelectCategoryBinding.inflate(inflater, container, false)

    override fun setupViews() = with(binding) {
        categoryRv.layoutManager = GridLayoutManager(context, 2)
        categoryRv.adapter = adapter

        // The adapter gets the tracker so that rows can draw their selection state.
        tracker = TrackerFactory.create(id = "select_category_selection", recyclerView = categoryRv).also {
            adapter.setTracker(it)
            // The button is enabled only from one selected item up. Until the first selection
            // change, it keeps the state from the layout.
            it.addObserver(object : SelectionTracker.SelectionObserver<Long>() {
                override fun onSelectionChanged() {
                    // An empty selection cannot be saved
                    btnSave.isEnabled = it.selection.size() >= 1
                }
            })
        }

        categoryRefresh.setOnRefreshListener {
            // Starts a new fetch in the view model. The spinner state then follows the categories
            // resource.
            viewModel.onRefresh()
        }

        btnSave.setOnClickListener {
            // Selection is iterable, so toList gives the selected keys, which are category ids. A
            // null tracker yields an empty list, and then nothing is saved.
            val selectedIds = tracker?.selection?.toList() ?: emptyList()
            if (selectedIds.isNotEmpty()) {
                viewModel.saveSelectedCategories(selectedIds)
            }
        }
    }

    override fun setupObservers() {
        viewModel.categories.observe(viewLifecycleOwner) {
            // The spinner shows only while the status is LOADING and hides for any other status.
            binding.categoryRefresh.isRefreshing = it.status == ResourceStatus.LOADING
            // Data is shown whenever present, including cached data during loading. The list is
            // passed through filterOthers before display.
            it.data?.let { list -> adapter.refresh(list.filterOthers(), localeManager.isRu()) }
        }

        viewModel.selectedCategories.observe(viewLifecycleOwner) {
            // Clearing first makes the selection equal to the saved ids. For example, a selection
            // of [1, 3] followed by saved [3, 5] leaves [3, 5]. Ids that arrive while the tracker
            // is null are dropped.
            tracker?.clearSelection()
            tracker?.setItemsSelected(it, true)
        }

        // A false result leaves the screen open.
        viewModel.onCategoriesSaved.observe(viewLifecycleOwner, EventObserver { isSaved ->
            if (isSaved) activity?.finish()
        })
    }
}
