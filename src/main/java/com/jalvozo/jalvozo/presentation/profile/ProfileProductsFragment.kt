/*
 * Each tab takes its list from the parent fragment's ProfileViewModel, the active or the inactive
 * one depending on its argument. It redraws a private adapter whenever that LiveData changes. Row
 * buttons call back into the view model with the product id, except the switch, which passes the
 * row position. Delete first asks for confirmation in a dialog. Rows are bound only after the view
 * model has been set, because the adapter is filled from the observer.
 */
package com.jalvozo.jalvozo.presentation.profile

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreFragment
import com.jalvozo.jalvozo.model.ShortProduct
import com.jalvozo.jalvozo.presentation.dialogs.SimpleConfirmDialog
import com.jalvozo.jalvozo.utils.image.loadPhoto
import com.jalvozo.jalvozo.utils.inflate
import com.jalvozo.jalvozo.utils.setVisible
import kotlinx.android.synthetic.main.fragment_profile_products.view.*

/**
 * One tab of the own profile: the active or the inactive products, with open, edit, archive or
 * activate and delete.
 */
class ProfileProductsFragment : CoreFragment(R.layout.fragment_profile_products) {

    companion object {

        /**
         * The flag is kept in the arguments so it survives recreation of the fragment.
         */
        private const val ARG_IS_ACTIVE = "is_active"

        fun newInstance(isActive: Boolean): Fragment = ProfileProductsFragment().apply {
            arguments = bundleOf(ARG_IS_ACTIVE to isActive)
        }
    }

    // Defaults to true, so a fragment created without newInstance shows the active list.
    private val isActive: Boolean
        get() = arguments?.getBoolean(ARG_IS_ACTIVE) ?: true

    // Set in onActivityCreated and read only by row click handlers, which exist only after the
    // observer has filled the adapter.
    lateinit var viewModel: ProfileViewModel
    // An inner class, so its rows can reach viewModel and isActive.
    private val adapter = ProfileProductsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.recycler.layoutManager = LinearLayoutManager(requireContext())
        view.recycler.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model belongs to ProfileFragment, so both tabs share one load.
        viewModel = ViewModelProvider(requireParentFragment())[ProfileViewModel::class.java]
        val products = if (isActive) viewModel.activeProducts else viewModel.inactiveProducts
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and a
        // recreated view does not get a second one.
        products.observe(viewLifecycleOwner, Observer {
            adapter.setProducts(it)
            requireView().empty.setVisible(it.isEmpty())
        })
    }

    private inner class ProfileProductsAdapter : RecyclerView.Adapter<ProfileProductViewHolder>() {

        private val products = ArrayList<ShortProduct>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ProfileProductViewHolder(parent.inflate(R.layout.item_profile_product))

        override fun getItemCount(): Int = products.size

        override fun onBindViewHolder(holder: ProfileProductViewHolder, position: Int) = holder.onBind(products[position])

        fun setProducts(products: List<ShortProduct>) {
            this.products.clear()
            this.products.addAll(products)
            notifyDataSetChanged()
        }
    }

    private inner class ProfileProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun onBind(product: ShortProduct) {
            itemView.findViewById<ImageView>(R.id.product_image).loadPhoto(product.previewPhoto)
            itemView.findViewById<TextView>(R.id.product_price).text = product.displayPrice
            itemView.findViewById<TextView>(R.id.product_description).text = product.title
            // The state label is always hidden here, since the tab already tells active products
            // from inactive ones.
            itemView.findViewById<View>(R.id.product_state).setVisible(false)
            // The handlers capture the bound product's id, so they are set again on every bind of
            // a recycled row.
            itemView.findViewById<View>(R.id.productContainer).setOnClickListener { viewModel.onProductClick(product.id) }
            itemView.findViewById<View>(R.id.product_edit).setOnClickListener { viewModel.onEditClick(product.id) }
            itemView.findViewById<View>(R.id.product_delete).setOnClickListener {
                // onDeleteClick runs only if the dialog is confirmed.
                SimpleConfirmDialog.build(context, R.string.product_delete_title, R.string.product_delete_description,
                    { viewModel.onDeleteClick(product.id) })
            }
            itemView.findViewById<CompoundButton>(R.id.product_switch).apply {
                isChecked = isActive
                // The switch stays as it was until the confirmed change reloads both lists.
                setOnClickListener {
                    // The click has already toggled the switch, so it is set back before the view
                    // model is asked.
                    isChecked = isActive
                    // Passes adapterPosition rather than the product id; the value is NO_POSITION
                    // if the row is being removed.
                    if (isActive) viewModel.onArchiveClick(adapterPosition) else viewModel.onActivateClick(adapterPosition)
                }
            }
        }
    }
}
