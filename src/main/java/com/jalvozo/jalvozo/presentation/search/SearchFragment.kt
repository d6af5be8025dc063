/*
 * Drives a product search screen that has a two-column grid of products and native ads, a
 * horizontal category picker with sub-categories, a business pager, and a suggestion list that
 * temporarily takes over the same RecyclerView while the user types. The activity-scoped
 * SearchViewModel owns the query, products, suggestions, location and category titles. The
 * fragment-scoped SearchNewViewModel receives category selection, loaded ads and the products from
 * SearchViewModel, and publishes productWithAd, which is what the grid shows. onViewCreated builds
 * views, adapters and listeners before onActivityCreated attaches the SearchViewModel observers,
 * so the lateinit adapters are ready when those observers first fire.
 */
package com.jalvozo.jalvozo.presentation.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.jalvozo.shared.utils.selector.TrackerFactory
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreFragment
import com.jalvozo.jalvozo.data.AppSessionCache
import com.jalvozo.jalvozo.presentation.businesses.BusinessesActivity
import com.jalvozo.jalvozo.presentation.chat.ChatActivity
import com.jalvozo.jalvozo.presentation.filters.FiltersActivity
import com.jalvozo.jalvozo.presentation.locations.LocationsActivity
import com.jalvozo.jalvozo.presentation.main.MainActivity
import com.jalvozo.jalvozo.presentation.main.MainViewModel
import com.jalvozo.jalvozo.presentation.product.info.ProductActivity
import com.jalvozo.jalvozo.presentation.products.ProductType
import com.jalvozo.jalvozo.presentation.products.ProductViewHolder
import com.jalvozo.jalvozo.presentation.products.ProductsAdapter
import com.jalvozo.jalvozo.presentation.products.ProductsAdsAdapter
import com.jalvozo.jalvozo.presentation.profile.publicuser.PublicProfileActivity
import com.jalvozo.jalvozo.presentation.profile.publicuser.business.BusinessProfileActivity
import com.jalvozo.jalvozo.presentation.search.adapter.BusinessesPagerAdapter
import com.jalvozo.jalvozo.presentation.search.adapter.HorizontalCategoriesAdapter
import com.jalvozo.jalvozo.presentation.search.adapter.SearchRecyclerAdapter
import com.jalvozo.jalvozo.presentation.signin.SignInActivity
import com.jalvozo.jalvozo.presentation.widgets.common.RxTextWatcher
import com.jalvozo.jalvozo.ui.categories.CategoriesActivity
import com.jalvozo.jalvozo.ui.search.SearchNewViewModel
import com.jalvozo.jalvozo.ui.search.adapter.SearchCategoryAdapter
import com.jalvozo.jalvozo.ui.search.adapter.SearchSubCategoryAdapter
import com.jalvozo.jalvozo.utils.Logger
import com.jalvozo.jalvozo.utils.gone
import com.jalvozo.jalvozo.utils.setVisible
import com.jalvozo.jalvozo.utils.visible
import com.jalvozo.jalvozo.utils.ktx.visibleAnimate
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_search.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

/**
 * Also acts as the ProductViewHolder.Listener for the grid adapters, turning item taps into
 * SearchViewModel calls by position.
 */
class SearchFragment : CoreFragment(R.layout.fragment_search), ProductViewHolder.Listener {
    companion object {
        fun newInstance() = SearchFragment()
    }

    /**
     * The same code is passed to LocationsActivity.startForPick and checked in onActivityResult,
     * so the two must stay equal.
     */
    private var LOCATION_REQUEST_CODE = 666
    private val disposables = CompositeDisposable()
    /**
     * sharedViewModel scopes this to the hosting activity, so its state outlives this fragment's
     * view and is shared with other fragments of that activity.
     */
    private val viewModel: SearchViewModel by sharedViewModel()

    /**
     * viewModel() scopes this one to the fragment itself; it is a different class from the shared
     * SearchViewModel above.
     */
    private val searchViewMode: SearchNewViewModel by viewModel()
    private val mainViewModel: MainViewModel by sharedViewModel()
    private lateinit var adapter: ProductsAdapter
    private lateinit var productsAdapter: ProductsAdsAdapter
    /**
     * Title of the last picked suggestion. The text watcher compares the input against it, so text
     * filled in from a suggestion does not reopen the suggestion list.
     */
    var title: String = ""
    val searchCategoriesAdapter: SearchCategoryAdapter = SearchCategoryAdapter()
    private val searchSubCategoriesAdapter: SearchSubCategoryAdapter = SearchSubCategoryAdapter()
    private var searchCategoryTracker: SelectionTracker<Long>? = null
    /**
     * Holder of the last centred category; its activated flags are cleared before the next one is
     * centred.
     */
    private var previousViewHolder: SearchCategoryAdapter.CategoryViewHolder? = null
    /**
     * Assigned in setupCategoryRecyclerView and used by scrollItemToCenter to scroll with an
     * offset.
     */
    lateinit var searchCategoriesLayoutManager: LinearLayoutManager


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The grid stays hidden behind the shimmer until the first productWithAd list arrives.
        showShimmer()
        searchEmpty.setTitle(R.string.search_empty_title)
        searchEmpty.setDescription(R.string.search_empty_description)
        // Must be assigned here, because the categories observer in onActivityCreated calls it.
        categoriesAdapter = HorizontalCategoriesAdapter({ viewModel.onCategoryPick(it) })
        searchCategories.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        searchCategories.adapter = categoriesAdapter
        searchCategoriesBack.setOnClickListener {
            viewModel.onCategoryPick(0)
        }
        // Suggestion tap: title is stored before setText, so the watcher sees matching text and
        // skips showSearch. hideSearch then brings the grid back.
        searchAdapter = SearchRecyclerAdapter() {
            val model = viewModel
            title = model.elasticList?.value?.get(it)?.title ?: "BMW"

            // The query is only submitted when the suggestion at that index has a non-null title.
            model.elasticList.value?.get(it)?.title?.let { query -> model.onQuery(query) }
            searchInput.setText(model.elasticList?.value?.get(it)?.title)
            hideSearch()
        }
        adapter = ProductsAdapter(ProductType.FAVORITE, this)
        productsAdapter = ProductsAdsAdapter(ProductType.FAVORITE, this)
        // showSearch and hideSearch cast this layout manager to GridLayoutManager, so it must stay
        // one.
        searchRecycler.layoutManager = GridLayoutManager(requireContext(), 2)
        searchRecycler.adapter = productsAdapter
        searchFilter.setOnClickListener {
            FiltersActivity.start(activity)
        }
        // Returning true makes change animations reuse the same holder instead of cross-fading a
        // copy, for example when syncItem updates one product.
        searchRecycler.itemAnimator = object : DefaultItemAnimator() {
            override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean = true
        }

        // The cast means this fragment can only be hosted by MainActivity; any other host throws
        // here.
        searchRecycler.addOnScrollListener((activity as MainActivity).listScrollListener)
        searchSwipeRefresh.setOnRefreshListener {
            searchEmpty.setVisible(false)
            // The indicator is stopped at once; the isLoading observer also clears it whenever
            // loading state changes.
            searchSwipeRefresh.isRefreshing = false
            viewModel.refresh()
        }
        searchLocationValue.setOnClickListener {
            // The picked location comes back through onActivityResult under LOCATION_REQUEST_CODE.
            LocationsActivity.startForPick(
                this,
                -1,
                LOCATION_REQUEST_CODE
            )
        }
        searchBusinessAll.setOnClickListener {
            BusinessesActivity.start(activity, AppSessionCache.category)
        }
        // The keyboard's search action closes suggestions and submits the typed text. It returns
        // true to consume only that action, and other actions fall through to default handling.
        searchInput.setOnEditorActionListener { _, actionCode, _ ->
            when (actionCode) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    CommonUtils.hideKeyboard(context, searchInput)
                    searchInput.clearFocus()
                    hideSearch()
                    viewModel.onQuery(searchInput.text.toString())
                    true
                }
                else -> false
            }
        }
        // Runs on each text change. Non-blank text opens suggestions (unless it equals title) and
        // starts search mode, while blank text restores the grid. The query is always forwarded,
        // even when empty.
        RxTextWatcher(searchInput, disposables) {
            if (it.isNotBlank()) {
                if (title != searchInput.text.toString()) {
                    Log.d("search", "SEARCH2")
                    showSearch()
                }
                searchViewMode.onStartSearch()
            } else {
                hideSearch()
            }
            viewModel.onQuery(it)
        }

        // Gaining focus adds the shadow and hides the logo. Losing focus with empty input undoes
        // both and ends search mode, but with text left in the input the shadow stays.
        searchInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                searchCon.setBackgroundResource(R.drawable.bg_xhadow_2) // focus kirganda ozgartirish
                searchLogo.visibleAnimate(false)
                Log.d("search", "SEARCH3")
            } else {
                if (searchInput.text.isNullOrBlank()) {
                    Log.d("search", "SEARCH4")
                    searchLogo.visibleAnimate(true)
                    searchCon.background = null
                    hideSearch()
                    searchViewMode.onStopSearch()
                } else {
                    searchCon.setBackgroundResource(R.drawable.bg_xhadow_2)
                }
            }
        }
        // setupCategoryRecyclerView must run before setupObservers, since the clearTopSelection
        // observer uses the tracker it creates.
        setUpListeners()
        setupCategoryRecyclerView()
        setupObservers()
        setupBackPressDispatcher()
        setupAds()
    }

    private fun setUpListeners() {
        search_find.text = context?.getString(R.string.bookmarks_to_search)
        // Setting empty text goes through the text watcher, which calls hideSearch and onQuery
        // with an empty string.
        clear_icon.setOnClickListener {
            searchInput.setText("")
        }
        search_back.setOnClickListener {
            // Clearing focus with empty text also triggers the focus listener's blank branch,
            // which calls onStopSearch.
            searchInput.setText("")
            searchInput.clearFocus()
            hideSearch()
        }
        // Same steps as the keyboard search action, so both ways of submitting behave alike.
        search_find.setOnClickListener {
            CommonUtils.hideKeyboard(context, searchInput)
            searchInput.clearFocus()
            hideSearch()
            viewModel.onQuery(searchInput.text.toString())
        }


    }


    /**
     * Switches the shared RecyclerView to a one-column suggestion list and hides the category and
     * filter controls. It then asks for suggestions for the current text; postValue delivers
     * elasticLoaded later on the main thread, not at once.
     */
    fun showSearch() {
        (searchRecycler.layoutManager as GridLayoutManager).spanCount = 1
        searchRecycler.adapter = searchAdapter
        searchCategoriesContainer.gone()
        searchLabel.gone()
        products_shimmer.gone()
        clear_icon.visible()
        search_back.setImageResource(R.drawable.ic_back)
        searchFilter.gone()
        search_find.visible()
        mainViewModel.elasticLoaded.postValue(true)
        viewModel.getElasticResult(searchInput.text.toString())
    }

    /**
     * Reverses showSearch: it restores two columns and the products adapter and shows the browsing
     * controls again. It does not submit a query.
     */
    fun hideSearch() {
        searchCategoriesContainer.visible()
        searchLabel.visible()
        products_shimmer.visible()
        clear_icon.gone()
        search_back.setImageResource(R.drawable.ic_search)
        searchFilter.visible()
        search_find.gone()
        (searchRecycler.layoutManager as GridLayoutManager).spanCount = 2
        searchRecycler.adapter = productsAdapter
        mainViewModel.elasticLoaded.postValue(false)
    }

    private val businessItemClickListener = object : BusinessesPagerAdapter.OnItemClickListener {
        override fun onItemClicked(businessId: Int) {
            BusinessProfileActivity.start(activity, businessId)
        }
    }

    private lateinit var categoriesAdapter: HorizontalCategoriesAdapter
    private lateinit var searchAdapter: SearchRecyclerAdapter


    /**
     * Requests up to 5 native ads. Each delivered ad goes to searchViewMode.onAdLoaded, and a load
     * failure resets the loading status to false.
     */
    private fun setupAds() {
        val builder = AdLoader.Builder(requireContext(), getString(R.string.ads_native_id))
        builder.forUnifiedNativeAd { ad ->
            // A missing activity counts as gone, so the ad is dropped
            if ((activity?.isDestroyed ?: true) ||
                (activity?.isFinishing ?: true) ||
                (activity?.isChangingConfigurations ?: true)
            ) {
                // An ad that will never be shown is destroyed so it does not hold its resources.
                ad.destroy()
                return@forUnifiedNativeAd
            }

            searchViewMode.onAdLoaded(ad)
        }

        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()

        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()

        builder.withNativeAdOptions(adOptions)

        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Built only for the debug log below.
                val message =
                    "\n                    setupAds\n                    domain: ${loadAdError.domain}, code: ${loadAdError.code}, message: ${loadAdError.message}\n                    \""

                Log.d("###SearchFragment", "onAdFailedToLoad: $message")

                searchViewMode.setAdLoadingStatus(false)
            }
        }).build()

        adLoader.loadAds(
            AdRequest.Builder().build(),
            5
        )

        // Set after loadAds is called. The failure listener is the only shown place that sets it
        // back to false.
        searchViewMode.setAdLoadingStatus(true)
    }

    private fun setupCategoryRecyclerView() {
        searchCategoriesLayoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        searchNewCategories.layoutManager = searchCategoriesLayoutManager
        searchNewCategories.adapter = searchCategoriesAdapter

        searchCategoryTracker = TrackerFactory.create(
            "searchCategoryTracker",
            true,
            searchNewCategories
        )
        // The adapter receives the tracker so its items can reflect the current selection.
        searchCategoryTracker?.let { searchCategoriesAdapter.setTracker(it) }
        searchCategoryTracker?.addObserver(object :
            SelectionTracker.SelectionObserver<Long>() {
            // Keys are stable item ids, not positions. Selecting a key sets it as the category and
            // centres that item, and deselecting sends -1.
            override fun onItemStateChanged(key: Long, selected: Boolean) {
                if (selected) {
                    searchViewMode.setCategoryId(key)
                    scrollItemToCenter(key)
                } else {
                    searchViewMode.setCategoryId(-1)
                }
            }

            override fun onSelectionRestored() {
            }

            override fun onSelectionChanged() {
            }

            override fun onSelectionRefresh() {
            }
        })

        searchNewSubCategories.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        searchNewSubCategories.adapter = searchSubCategoriesAdapter

        searchSubCategoriesAdapter.setOnItemClickListener {
            searchViewMode.onSubCategoryClicked(it)
        }

        // Clearing the selection first sends -1 through the observer above before the categories
        // screen opens.
        categoryEdit.setOnClickListener {
            searchCategoryTracker?.clearSelection()
            CategoriesActivity.start(requireContext())
        }
    }

    /**
     * pos is an item id. With a list 1080 px wide and an item 200 px wide, offset is 540 - 100 =
     * 440, so the item's start edge lands 440 px in and the item is centred. If the item is not
     * bound, the null cast throws; that is caught and logged, and nothing scrolls.
     */
    private fun scrollItemToCenter(pos: Long) {
        try {
            clearPreviousSelectedItem()
            val holder =
                searchNewCategories.findViewHolderForItemId(pos) as SearchCategoryAdapter.CategoryViewHolder
            previousViewHolder = holder
            val position = holder.adapterPosition
            val offset =
                searchNewCategories.width / 2 - (searchNewCategories.findViewHolderForAdapterPosition(
                    position
                )?.itemView?.width ?: 0) / 2
            searchCategoriesLayoutManager.scrollToPositionWithOffset(position, offset)
        } catch (e: Exception) {
            Log.e("SearchFragment", "scrollItemToCenter Exception:", e)
        }
    }

    /**
     * Turns off the activated state of the three views in the previously centred holder; it does
     * nothing if there is none.
     */
    private fun clearPreviousSelectedItem() {
        previousViewHolder?.itemBinding?.run {
            categorySelection.isActivated = false
            categoryIc.isActivated = false
            categoryLabel.isActivated = false
        }
    }

    private fun setupObservers() {
        searchViewMode.categories.observe(viewLifecycleOwner, SearchCategoriesObserver(this))

        // Sub-categories are hidden when the list is empty. The layout animation replays and the
        // list scrolls to the start only for a non-empty list.
        searchViewMode.subCategories.observe(viewLifecycleOwner) { list ->
            searchNewSubCategories.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
            searchSubCategoriesAdapter.refresh(list, App.localeManager.isRu())
            if (list.isNotEmpty()) {
                searchNewSubCategories.scheduleLayoutAnimation()
                searchNewSubCategories.scrollToPosition(0)
            }
        }

        // Clearing the tracker also sends -1 to setCategoryId through the selection observer.
        searchViewMode.clearTopSelection.observe(viewLifecycleOwner) {
            searchCategoryTracker?.clearSelection()
        }
        // The layout manager state is saved and restored around the list swap, so the user's
        // scroll position survives. The first list also ends the shimmer.
        searchViewMode.productWithAd.observe(viewLifecycleOwner) {
            val state = searchRecycler.layoutManager?.onSaveInstanceState()
            productsAdapter.setProducts(it)
            if (facebook_shimmer.visibility == View.VISIBLE) hideShimmer()
            searchRecycler.layoutManager?.onRestoreInstanceState(state)
        }
        mainViewModel.resetFilters.observe(viewLifecycleOwner) {
            searchViewMode.resetFilters()
        }

        // Acts only when there is typed text: it clears the text and returns to the grid.
        mainViewModel.homeClicked.observe(viewLifecycleOwner) {
            if (searchInput.text.toString().isNotEmpty()) {
                searchInput.setText("")
                searchInput.clearFocus()
                hideSearch()
            }
        }
    }

    private fun hideShimmer() {
        facebook_shimmer.stopShimmer()
        facebook_shimmer.gone()
        searchRecycler.visible()
    }

    fun showShimmer() {
        facebook_shimmer.visible()
        searchRecycler.gone()
        facebook_shimmer.startShimmer()
    }

    /**
     * Runs after onViewCreated, so views and the lateinit adapters used below are already set.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mainViewModel.scrollToTop.observe(viewLifecycleOwner) { }
        // The query is copied into the input only when it differs and is non-empty. Without that
        // check it would echo back through the text watcher, and an empty query never clears the
        // field.
        viewModel.query.observe(viewLifecycleOwner) { query ->
            Log.d("searchInput", " SEARCH INPUT ")
            if (searchInput.text.toString() != query) {
                if (query.isNotEmpty()) {
                    searchInput?.setText(query)
                }
            }
        }
        viewModel.location.observe(viewLifecycleOwner) { location ->
            searchLocationValue?.setLocation(location)
        }
        viewModel.elasticList.observe(viewLifecycleOwner) {
            searchAdapter.setList(it)
        }
        // Products are not shown directly; they pass through searchViewMode, and the productWithAd
        // observer updates the grid. The scroll state is kept across the call.
        viewModel.products.observe(viewLifecycleOwner) {
            val state = searchRecycler.layoutManager?.onSaveInstanceState()
            searchViewMode.onProductsLoaded(it)
            searchRecycler.layoutManager?.onRestoreInstanceState(state)
        }
        // Scrolls to the top only when the grid has items.
        viewModel.resetScrollEvent.observe(viewLifecycleOwner) {
            if (productsAdapter.itemCount > 0)
                searchRecycler?.scrollToPosition(0)
        }
        // Any loading value, true or false, stops the pull-to-refresh indicator.
        viewModel.isLoading.observe(viewLifecycleOwner) {
            searchSwipeRefresh?.isRefreshing = false
        }
        viewModel.isNetworkError.observe(viewLifecycleOwner) {
            // The network error view appears only when the grid holds no items; otherwise it is
            // always hidden.
            if (productsAdapter.itemCount == 0) searchNetworkError?.setVisible(it) else searchNetworkError?.setVisible(
                false
            )
        }
        // Shows either the empty view or the grid, never both.
        viewModel.isEmpty.observe(viewLifecycleOwner) {
            searchEmpty?.setVisible(it)
            searchRecycler?.setVisible(!it)
        }
        viewModel.openProductEvent.observe(viewLifecycleOwner) {
            ProductActivity.start(activity, it)
        }
        // Both adapters get the changed item so a favourite or similar change shows without a full
        // reload.
        viewModel.syncProductEvent.observe(viewLifecycleOwner) {
            adapter.syncItem(it)
            productsAdapter.syncItem(it)
        }
        viewModel.openProductChatEvent.observe(viewLifecycleOwner) {
            ChatActivity.start(activity, it)
        }
        viewModel.openUserProfileEvent.observe(viewLifecycleOwner) {
            PublicProfileActivity.start(activity, it)
        }
        viewModel.openBusinessProfileEvent.observe(viewLifecycleOwner) {
            BusinessProfileActivity.start(activity, it)
        }
        viewModel.messageEvent.observe(viewLifecycleOwner, SearchFragmentMessageObserver)
        // A title containing "бизнес" in any case is shown as is. Any other title is formatted
        // into business_category, with the exact values "Все" and "Баары" replaced by an empty
        // string.
        viewModel.categoryTitle.observe(viewLifecycleOwner) {
            if (it.toLowerCase(Locale.ROOT).contains("бизнес"))
                searchBusinessLabel.text = it
            else searchBusinessLabel.text =
                getString(
                    R.string.business_category,
                    if (it == "Все" || it == "Баары") "" else it
                )
        }
        viewModel.isSubCategory.observe(viewLifecycleOwner) {
            searchBusinessLayout.setVisible(it)
        }
        // This observer acts only while the view is resumed and the value is non-null; the one
        // above applies every value.
        viewModel.isSubCategory.observe(viewLifecycleOwner) {
            if (viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED && it != null)
                searchBusinessLayout.setVisible(it)
        }
        // first is the category list and second controls the back button. An empty list hides the
        // whole container.
        viewModel.categories.observe(viewLifecycleOwner) {
            searchCategoriesContainer.setVisible(it.first.isNotEmpty())
            searchCategoriesBack.setVisible(it.second)
            categoriesAdapter.setCategories(it.first, it.second)
            if (categoriesAdapter.itemCount > 0)
                searchCategories.scrollToPosition(0)
        }

        // Each emission builds a new pager adapter. Without a context the pager gets a null
        // adapter.
        viewModel.businesses.observe(viewLifecycleOwner) {
            val pagerAdapter = context?.let { c ->
                BusinessesPagerAdapter(c, it, businessItemClickListener)
            }
            searchViewPager.adapter = pagerAdapter
        }
        viewModel.authEvent.observe(viewLifecycleOwner) {
            SignInActivity.start(activity)
        }
        viewModel.focusInputEvent.observe(viewLifecycleOwner) {
            searchInput.requestFocus()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == LOCATION_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // getIntExtra returns -1 when the key is missing, so the value is null only when data
            // itself is null.
            val pickedLocationId = data?.getIntExtra("location_id", -1)
            if (pickedLocationId != null) {
                viewModel.onLocationPick(pickedLocationId)

            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Clears focus and hides the keyboard when leaving. Exceptions from hiding it are logged
     * rather than thrown.
     */
    override fun onPause() {
        super.onPause()
        searchInput?.clearFocus()
        try {
            CommonUtils.hideKeyboard(context, searchInput)
        } catch (e: Exception) {
            Logger.e(e)
        }
    }

    override fun onDestroyView() {
        // Text-change subscriptions are tied to the view; clear keeps the CompositeDisposable usable
        // for the next view's RxTextWatcher.
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Called by the grid when it needs the next page.
     */
    override fun onLoadNext() {
        viewModel.loadNext()
    }

    /**
     * These callbacks pass adapter positions straight to SearchViewModel, which resolves the
     * product.
     */
    override fun onClick(position: Int) {
        viewModel.onProductClick(position)
    }

    override fun onSecondActionClick(position: Int) {
        viewModel.onFavoriteClick(position)
    }

    override fun onFirstActionClick(position: Int) {
        viewModel.onMessageClick(position)
    }

    override fun onDeleteClick(position: Int) {
    }

    override fun onUserAvatarClick(position: Int) {
        viewModel.onUserClick(position)
    }

    override fun onDestroy() {
        Log.d("###SearchFragment", "onDestroy: ")
        super.onDestroy()
    }

    /**
     * Back first goes to searchViewMode.onBackPressed. If that returns false, the callback
     * disables itself and re-dispatches so the activity handles back. Nothing shown re-enables it
     * for the rest of this view's life.
     */
    private fun setupBackPressDispatcher() {
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true /* enabled by default */) {
                override fun handleOnBackPressed() {
                    if (!searchViewMode.onBackPressed()) {
                        isEnabled = false
                        activity?.onBackPressed()
                    }
                }
            }

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, callback)
    }
}
