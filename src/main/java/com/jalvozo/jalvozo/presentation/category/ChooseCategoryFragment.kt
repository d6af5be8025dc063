/*
 * Shows a list of categories and reports the user's choice to the hosting activity. `newInstance`
 * packs the options into one parcelable argument. Lazy fields read those options, and
 * `onActivityCreated` passes them to the view model's `init`. The view model's live data then
 * fills the adapter and toolbar title and triggers the two `CategoryListener` callbacks. Row
 * clicks go back to the view model by position, so the adapter and the view model must hold the
 * same list.
 */
package com.jalvozo.jalvozo.presentation.category

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvozo.shared.model.nav.ChooseCategoryArgs
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreFragment
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar
import kotlinx.android.synthetic.main.activity_choose_category.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChooseCategoryFragment : CoreFragment(R.layout.activity_choose_category),
    CategoryViewHolder.Listener {

    companion object {
        private const val KEY_CHOOSE_CATEGORY_ARGS = "KEY_CHOOSE_CATEGORY_ARGS"

        fun newInstance(
            categoryId: Int,
            onlyPick: Boolean = false,
            allEnabled: Boolean = false,
            onlyRoot: Boolean = false,
            noBusiness: Boolean = false
        ) =
            ChooseCategoryFragment().apply {
            arguments =
                bundleOf(KEY_CHOOSE_CATEGORY_ARGS to ChooseCategoryArgs(categoryId, onlyRoot, allEnabled, onlyPick, noBusiness))
        }
    }

    private lateinit var adapter: CategoriesAdapter
    /**
     * Each option is read from the arguments once, on first use, and then cached.
     */
    private val categoryId by lazy { args.categoryId }
    private val onlyRoot by lazy { args.onlyRoot }
    private val allEnabled by lazy { args.allEnabled }
    private val onlyPick by lazy { args.onlyPick }
    private val noBusiness by lazy { args.noBusiness }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The close action reports a cancelled result before going back, so the caller does not
        // receive a pick.
        requireView().toolbar.bind(MainToolbar.ActionInfo(R.drawable.ic_close, onClick = {
            activity?.setResult(Activity.RESULT_CANCELED)
            activity?.onBackPressed()
        }))

        // This adapter is created in `onViewCreated`, which runs before `onActivityCreated`
        // registers the observers that call `setCategories` on it.
        adapter = CategoriesAdapter(this)

        requireView().categoriesRecycler.layoutManager = LinearLayoutManager(context)
        requireView().categoriesRecycler.adapter = adapter
    }

    /**
     * The getter fails with an exception if the fragment was not built through `newInstance`,
     * because the parcelable is then missing.
     */
    private val args: ChooseCategoryArgs
        get() = requireArguments().getParcelable(KEY_CHOOSE_CATEGORY_ARGS)!!

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.categories.observe(viewLifecycleOwner) {
            adapter.setCategories(it)
        }
        viewModel.title.observe(viewLifecycleOwner) {
            requireView().toolbar.setTitle(it)
        }
        // If the activity does not implement `CategoryListener`, the safe cast yields null and the
        // event is dropped.
        viewModel.openNextCategory.observe(viewLifecycleOwner) {
            (activity as? CategoryListener)?.onNextCategory(it)
        }
        viewModel.finishOnPickedEvent.observe(viewLifecycleOwner) {
            (activity as? CategoryListener)?.onCategoryPicked(it)
        }
        Log.d("ChooseCategoryFragment", "onActivityCreated: $args")
        // This runs each time `onActivityCreated` is called, so the category list is requested
        // again after the view is recreated.
        viewModel.init(categoryId, onlyRoot, onlyPick, allEnabled, noBusiness)
    }

    override fun onClick(position: Int) {
        viewModel.onCategoryClick(position)
    }

    val viewModel: ChooseCategoryViewModel by viewModel()

    /**
     * The hosting activity implements this listener to open a deeper level or to finish with the
     * picked id.
     */
    interface CategoryListener {
        fun onNextCategory(categoryId: Int)
        fun onCategoryPicked(categoryId: Int)
    }
}
