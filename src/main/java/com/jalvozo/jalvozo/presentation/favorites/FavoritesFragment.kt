/*
 * Shows the user's favorite products in a two-column grid and passes every user action to
 * FavoritesViewModel, which supplies the list, the loading state and the navigation and message
 * events. The adapter is built in onCreate and the views are wired in onViewCreated. The view
 * model is obtained and observed in onActivityCreated. The toolbar, refresh and item callbacks all
 * reach viewModel, but they only fire on user input after setup. Observers are bound to
 * viewLifecycleOwner, so their updates stop when the view is destroyed. Item callbacks forward
 * only the adapter position.
 */
package com.jalvozo.jalvozo.presentation.favorites

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreFragment
import com.jalvozo.jalvozo.presentation.chat.ChatActivity
import com.jalvozo.jalvozo.presentation.main.MainActivity
import com.jalvozo.jalvozo.presentation.product.info.ProductActivity
import com.jalvozo.jalvozo.presentation.products.ProductType
import com.jalvozo.jalvozo.presentation.products.ProductViewHolder
import com.jalvozo.jalvozo.presentation.products.ProductsAdapter
import com.jalvozo.jalvozo.presentation.profile.publicuser.PublicProfileActivity
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar
import com.jalvozo.jalvozo.utils.HudHelper
import com.jalvozo.jalvozo.utils.setVisible
import kotlinx.android.synthetic.main.fragment_favorites.*

class FavoritesFragment : CoreFragment(R.layout.fragment_favorites), ProductViewHolder.Listener {

    companion object {
        fun newInstance(): FavoritesFragment {
            return FavoritesFragment()
        }
    }

    private lateinit var viewModel: FavoritesViewModel

    private lateinit var adapter: ProductsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Kept in a field set in onCreate, so the same adapter instance is reused if the view is
        // recreated while the fragment lives.
        adapter = ProductsAdapter(ProductType.DEFAULT, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Toolbar action asks for confirmation before clearing all favorites
        requireView().findViewById<MainToolbar>(R.id.mainToolbar).bind(
            null,
            MainToolbar.ActionInfo(R.drawable.ic_delete, R.color.colorPrimary) {
                // Only the positive button calls deleteAllFavorites. The negative button has a
                // null listener, so it just dismisses the dialog.
                AlertDialog.Builder(context)
                    .setTitle(context?.getString(R.string.action_delete))
                    .setMessage(context?.getString(R.string.all_favorite_delete))
                    .setPositiveButton(android.R.string.yes) { _, _ ->
                        viewModel.deleteAllFavorites()
                    }
                    .setNegativeButton(android.R.string.no, null)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show()
            }
        )

        favoritesRecycler.layoutManager = GridLayoutManager(
            requireContext(),
            2
        )
        favoritesRecycler.adapter = adapter

        // The cast requires a MainActivity host; any other host throws ClassCastException here and
        // in the empty-state action.
        favoritesRecycler.addOnScrollListener((activity as MainActivity).listScrollListener)
        favoritesSwipeRefresh.setOnRefreshListener {
            viewModel.refresh()
        }

        searchEmpty.setActionClickListener {
            (activity as MainActivity).toSearch(true)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(this).get(FavoritesViewModel::class.java)

        // Visibility flips on list size. For example, zero favorites shows searchEmpty and hides
        // the grid. The adapter still receives the empty list, so no stale items remain.
        viewModel.favorites.observe(viewLifecycleOwner, { itModel ->
            searchEmpty.setVisible(itModel.isEmpty())
            favoritesRecycler.setVisible(itModel.isNotEmpty())
            adapter.setProducts(itModel)
        })

        // Keeps the swipe spinner in step with the view model's loading flag rather than with the
        // gesture.
        viewModel.isLoading.observe(viewLifecycleOwner, { itIsLoading ->
            favoritesSwipeRefresh.isRefreshing = itIsLoading
        })

        // activity is nullable here and is passed as is to each start helper.
        viewModel.openProductEvent.observe(viewLifecycleOwner, {
            ProductActivity.start(activity, it)
        })
        viewModel.openProductChatEvent.observe(viewLifecycleOwner, {
            ChatActivity.start(activity, it)
        })
        viewModel.openUserProfileEvent.observe(viewLifecycleOwner, {
            PublicProfileActivity.start(activity, it)
        })
        viewModel.messageEvent.observe(viewLifecycleOwner, {
            HudHelper.showMessage(it)
        })
    }

    // Paging and per-item delete requests from the adapter are ignored on this screen.
    override fun onLoadNext() {
    }

    override fun onDeleteClick(position: Int) {
    }

    override fun onClick(position: Int) {
        viewModel.onProductClick(position)
    }

    // The second action maps to toggling the favorite, while the first action maps to messaging.
    override fun onSecondActionClick(position: Int) {
        viewModel.onFavoriteClick(position)
    }

    override fun onFirstActionClick(position: Int) {
        viewModel.onMessageClick(position)
    }

    override fun onUserAvatarClick(position: Int) {
        viewModel.onUserClick(position)
    }
}
