/*
 * Shows one tab of the business's products as a two-column grid. The is_active argument chooses
 * whether it observes activeProducts or inactiveProducts of BusinessProfileViewModel. The adapter
 * is built in onViewCreated, and the view model is fetched and observed in onActivityCreated, so
 * the adapter already exists when the first list arrives. A product tap sends the product id to
 * the view model, and the other ProductViewHolder callbacks do nothing.
 */
package com.jalvozo.jalvozo.presentation.profile.publicuser.business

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

class BusinessProfileProductsFragment : CoreFragment(R.layout.fragment_recycler), ProductViewHolder.Listener {

    lateinit var adapter: ProductsAdapter
    lateinit var viewModel: BusinessProfileViewModel

    // With no arguments the page defaults to active products. The key must match ARG_IS_ACTIVE.
    private val isActive: Boolean get() = arguments?.getBoolean("is_active") ?: true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = ProductsAdapter(ProductType.PUBLIC, this)

        requireView().recycler.layoutManager = GridLayoutManager(requireContext(), 2)
        requireView().recycler.adapter = adapter

        (activity as? MainActivity)?.listScrollListener?.let { onScroll ->
            requireView().recycler.addOnScrollListener(onScroll)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.run {
            // The view model is requested from the hosting activity's ViewModelProvider, not from
            // the fragment's.
            viewModel = ViewModelProvider(this).get(BusinessProfileViewModel::class.java)
            val liveData = if (isActive) viewModel.activeProducts else viewModel.inactiveProducts

            // Observing with viewLifecycleOwner ties updates to this fragment's view. The empty
            // placeholder shows whenever a list with no items arrives.
            liveData.observe(viewLifecycleOwner, Observer {
                adapter.setProducts(it)
                requireView().empty.setVisible(it.isEmpty())
            })
        }
    }

    companion object {
        private const val ARG_IS_ACTIVE = "is_active"

        fun newInstance(isActive: Boolean): Fragment = BusinessProfileProductsFragment().apply {
            arguments = bundleOf(ARG_IS_ACTIVE to isActive)
        }
    }

    override fun onClick(position: Int) {
        // If the adapter returns null for the position, the tap is ignored.
        adapter.getItem(position)?.let {
            viewModel.onProductClick(it.id)
        }
    }

    override fun onUserAvatarClick(position: Int) {
        // not implemented
    }

    override fun onFirstActionClick(position: Int) {
        // not implemented
    }

    override fun onSecondActionClick(position: Int) {
        // not implemented
    }

    override fun onDeleteClick(position: Int) {
        //not implemented
    }

    override fun onLoadNext() {
        // not implemented
    }
}
