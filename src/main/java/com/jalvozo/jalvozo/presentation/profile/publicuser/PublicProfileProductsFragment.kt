/*
 * Shows one tab of a public profile's products as a two-column grid, picking the active or
 * inactive list from a boolean argument. onViewCreated builds the adapter, and onActivityCreated
 * runs after it, so the adapter already exists when the observer first fires. The view model is
 * taken from the host activity, and item clicks are passed to it as product ids. The remaining
 * listener callbacks are deliberately empty.
 */
package com.jalvozo.jalvozo.presentation.profile.publicuser

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreFragment
import com.jalvozo.jalvozo.presentation.main.MainActivity
import com.jalvozo.jalvozo.presentation.products.ProductType
import com.jalvozo.jalvozo.presentation.products.ProductViewHolder
import com.jalvozo.jalvozo.presentation.products.ProductsAdapter
import com.jalvozo.jalvozo.utils.setVisible
import kotlinx.android.synthetic.main.fragment_recycler.view.*

class PublicProfileProductsFragment : CoreFragment(R.layout.fragment_recycler),
    ProductViewHolder.Listener {

    companion object {

        private const val ARG_IS_ACTIVE = "is_active"

        fun newInstance(isActive: Boolean): Fragment = PublicProfileProductsFragment().apply {
            arguments = bundleOf(ARG_IS_ACTIVE to isActive)
        }
    }

    // With no arguments it defaults to true, so a fragment created without newInstance shows the
    // active list.
    private val isActive: Boolean
        get() = arguments?.getBoolean(ARG_IS_ACTIVE) ?: true

    lateinit var viewModel: PublicProfileViewModel
    lateinit var adapter: ProductsAdapter


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = ProductsAdapter(ProductType.PUBLIC, this)
        this.view!!.recycler.layoutManager = GridLayoutManager(requireContext(), 2)
        this.view!!.recycler.adapter = adapter

        (activity as? MainActivity)?.listScrollListener?.let {
            this.view!!.recycler.addOnScrollListener(it)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The list observer is set up only when the fragment is attached to an activity.
        activity?.let {
            viewModel = ViewModelProvider(it)[PublicProfileViewModel::class.java]

            val products = if (isActive) viewModel.activeProducts
            else viewModel.inactiveProducts

            products.observe(viewLifecycleOwner, Observer {
                adapter.setProducts(it)
                // The empty-state view is shown exactly when the delivered list has no items.
                view!!.empty.setVisible(it.isEmpty())
            })
        }
    }


    override fun onLoadNext() = Unit

    override fun onClick(position: Int) {
        // A null item at that position is ignored, so no open event is sent.
        adapter.getItem(position)?.let { viewModel.onProductClick(it.id) }
    }

    override fun onFirstActionClick(position: Int) = Unit

    override fun onSecondActionClick(position: Int) = Unit

    override fun onUserAvatarClick(position: Int) = Unit

    override fun onDeleteClick(position: Int) = Unit
}
