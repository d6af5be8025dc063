/*
 * Lists the subcategories of one category from the shared EditProductViewModel and lets the user
 * narrow them with a search field. The category id and root flag come from the arguments set by
 * newInstance. onViewCreated builds the adapter, and onActivityCreated fetches the activity-scoped
 * view model and fills that adapter. A search runs on each text change through RxTextWatcher and
 * also on the keyboard's search action. Each search replaces the adapter contents with the view
 * model's result for the lowercased query, and taps forward the category id and row position to
 * the view model.
 */
package com.jalvozo.jalvozo.presentation.product.edit.screens

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreFragment
import com.jalvozo.jalvozo.presentation.category.CategoriesAdapter
import com.jalvozo.jalvozo.presentation.category.CategoryViewHolder
import com.jalvozo.jalvozo.presentation.product.edit.EditProductViewModel
import com.jalvozo.jalvozo.presentation.widgets.common.RxTextWatcher
import com.jalvozo.jalvozo.utils.setVisible

import io.reactivex.disposables.CompositeDisposable

import java.util.Locale

import kotlinx.android.synthetic.main.fragment_categories_recycler.*

class SimpleCategoriesFragment : CoreFragment(R.layout.fragment_categories_recycler), CategoryViewHolder.Listener {

    private lateinit var adapter: CategoriesAdapter

    lateinit var viewModel: EditProductViewModel

    // Holds the RxTextWatcher subscription so it can be dropped when the view is destroyed.
    private val disposables = CompositeDisposable()

    // Read from the arguments on first use and cached for the fragment's lifetime.
    private val categoryId by lazy {
        requireArguments().getInt(KEY_CATEGORY_ID)
    }

    private val isRoot by lazy {
        requireArguments().getBoolean(KEY_IS_ROOT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = CategoriesAdapter(this, false)

        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let { viewModel = ViewModelProvider(it).get(EditProductViewModel::class.java) }

        // The view model's own root flag drives the adapter mode, separately from the isRoot
        // argument.
        adapter.setIsSimple(!viewModel.isInRootCategory)

        // The search field is hidden only at the root level.
        categorySearchLayout.setVisible(!isRoot)

        // Business categories are left out of the initial list
        val category = viewModel.getCategory(categoryId, null)
        adapter.setCategories(category.first.filterNot { it.isBusiness }, category.second)

        categorySearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Returning true marks the search action as handled, so the keyboard does nothing
                // further with it.
                CommonUtils.hideKeyboard(context, categorySearch)
                categorySearch.clearFocus()
                onSearch(categorySearch.text.toString())
                return@setOnEditorActionListener true
            }
            false
        }

        RxTextWatcher(categorySearch, disposables) { onSearch(it) }
    }

    private fun onSearch(query: String) {
        // Locale.ROOT keeps lowercasing the same on every device locale.
        val category = viewModel.getCategory(categoryId, query.toLowerCase(Locale.ROOT))
        adapter.setCategories(category.first, category.second)
    }

    override fun onDestroyView() {
        // clear() rather than dispose() leaves the container reusable when the view is created
        // again.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onClick(position: Int) {
        // The position refers to the list currently shown, which may be a filtered search result.
        viewModel.onCategoryClick(categoryId, position)
    }

    companion object {

        private const val KEY_CATEGORY_ID = "SimpleCategoriesFragment:CATEGORY_ID"
        private const val KEY_IS_ROOT = "SimpleCategoriesFragment:IS_ROOT"

        fun newInstance(categoryId: Int, isInRoot: Boolean): Fragment {
            return SimpleCategoriesFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_CATEGORY_ID, categoryId)
                    putBoolean(KEY_IS_ROOT, isInRoot)
                }
            }
        }
    }
}
