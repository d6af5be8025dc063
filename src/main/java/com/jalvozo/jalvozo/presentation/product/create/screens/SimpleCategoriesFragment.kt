/*
 * Shows one level of the category tree as a list while a product is being created, taking its data
 * from the activity-scoped AddProductViewModel and reporting taps back to it. The category id and
 * root flag come from the arguments set by newInstance. onViewCreated builds the adapter before
 * onActivityCreated fills it. Text typed into the search field, or submitted with the keyboard's
 * search key, is lowercased and sent back to the view model for the same category id.
 */
package com.jalvozo.jalvozo.presentation.product.create.screens

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreFragment
import com.jalvozo.jalvozo.presentation.category.CategoriesAdapter
import com.jalvozo.jalvozo.presentation.category.CategoryViewHolder
import com.jalvozo.jalvozo.presentation.product.create.AddProductViewModel
import com.jalvozo.jalvozo.presentation.widgets.common.RxTextWatcher
import com.jalvozo.jalvozo.utils.setVisible
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_categories_recycler.view.*
import java.util.Locale

class SimpleCategoriesFragment : CoreFragment(R.layout.fragment_categories_recycler),
    CategoryViewHolder.Listener {

    companion object {
        private const val ARG_IS_ROOT = "is_root"
        private const val ARG_CATEGORY_ID = "category_id"

        fun newInstance(categoryId: Int, isInRoot: Boolean): Fragment =
            SimpleCategoriesFragment().apply {
                arguments = bundleOf(
                    ARG_CATEGORY_ID to categoryId,
                    ARG_IS_ROOT to isInRoot
                )
            }
    }

    private lateinit var adapter: CategoriesAdapter
    lateinit var viewModel: AddProductViewModel
    /**
     * If the arguments or the key are missing, this is -1, and -1 is passed to the view model as
     * it is.
     */
    private val categoryId: Int get() = arguments?.getInt(ARG_CATEGORY_ID, -1) ?: -1
    /**
     * When true, the search field is hidden in onActivityCreated.
     */
    private val isRoot: Boolean get() = arguments?.getBoolean(ARG_IS_ROOT, false) ?: false
    private val disposables = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = CategoriesAdapter(this, false)
        requireView().recycler.layoutManager = LinearLayoutManager(context)
        requireView().recycler.adapter = this.adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoping the view model to the activity lets every category screen share the same product
        // state.
        activity?.let { viewModel = ViewModelProvider(it).get(AddProductViewModel::class.java) }

        // Simple mode follows the view model's root flag, not this fragment's isRoot argument.
        adapter.setIsSimple(!viewModel.isInRootCategory)
        // The null title requests the category before any search; the pair's two parts go straight
        // to the adapter.
        viewModel.getCategory(categoryId, null).run { adapter.setCategories(first, second) }
        requireView().categorySearchLayout.setVisible(!isRoot)

        requireView().categorySearch.setOnEditorActionListener(
            object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                    return when (actionId) {
                        EditorInfo.IME_ACTION_SEARCH -> {
                            // Returning true consumes the search action; any other action falls
                            // through to default handling.
                            CommonUtils.hideKeyboard(context, requireView().categorySearch)
                            requireView().categorySearch.clearFocus()
                            onSearch(requireView().categorySearch.text.toString())
                            true
                        }
                        else -> false
                    }
                }
            })

        RxTextWatcher(requireView().categorySearch, disposables, onNext = { onSearch(it) })
    }

    private fun onSearch(query: String) {
        // Locale.ROOT keeps lowercasing the same on every device locale, for example one with
        // Turkish dotless i rules.
        val title = query.lowercase(Locale.ROOT)
        viewModel.getCategory(categoryId, title).run { adapter.setCategories(first, second) }
    }

    override fun onDestroyView() {
        // clear() rather than dispose() leaves the container usable if the view is created again.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onClick(position: Int) {
        // The adapter position is resolved by the view model against this fragment's category id.
        viewModel.onCategoryClick(categoryId, position)
    }
}
