/*
 * Shows the businesses of one category in a two-column grid, with a search field and
 * pull-to-refresh. Search actions, text changes and the refresh gesture go to the view model,
 * whose loading, businesses, isEmpty, query and focus-input streams drive the spinner, the
 * adapter, the empty view and the search field. The adapter is created in initView, so the
 * businesses observer needs initView to have run first. Binding near the end of the list calls
 * back through onLoadNext to load the next page.
 */
package com.jalvozo.jalvozo.presentation.businesses

import android.app.Activity
import android.content.Intent
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.GridLayoutManager
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreActivity
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.presentation.profile.publicuser.business.BusinessProfileActivity
import com.jalvozo.jalvozo.presentation.settings.request_business.BusinessRequestInfoActivity
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar
import com.jalvozo.jalvozo.presentation.widgets.common.RxTextWatcher
import com.jalvozo.jalvozo.utils.Logger
import com.jalvozo.jalvozo.utils.setVisible
import com.jalvozo.jalvozo.utils.showKeyboard
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_businesses.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class BusinessesActivity : CoreActivity<BusinessesViewModel>(), BusinessViewHolder.Listener {

    companion object {
        private const val EXTRA_CATEGORY_ID = "category_id"

        /**
         * A null activity starts nothing.
         */
        fun start(activity: Activity?, categoryId: Int) {
            val intent = Intent(activity ?: return, BusinessesActivity::class.java)
            intent.putExtra(EXTRA_CATEGORY_ID, categoryId)
            activity.startActivity(intent)
        }
    }

    override val viewModel: BusinessesViewModel by viewModel()

    override val layoutId: Int
        get() = R.layout.activity_businesses

    /**
     * Handed to RxTextWatcher along with the search field.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set in initView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: BusinessesAdapter

    override fun initView() {
        toolbar.bind(MainToolbar.ActionInfo(
            R.drawable.ic_back,
            onClick = { finish() }
        ))
        adapter = BusinessesAdapter(this, this)
        businessesRecycler.layoutManager = GridLayoutManager(this, 2)
        businessesRecycler.adapter = adapter

        // A missing user or a null isBusiness counts as not a business, so the request-business
        // section stays visible.
        businessesInfoLayout.setVisible(AppPreferences.user?.isBusiness != true)

        businessesRequest.setOnClickListener {
            BusinessRequestInfoActivity.start(this)
        }

        businessesSwipeRefresh.setOnRefreshListener {
            // The empty view stays hidden during the refresh until isEmpty emits again.
            businessesEmpty.setVisible(false)
            viewModel.refresh()
        }

        // Returning true consumes only the search action; other IME actions keep their default
        // handling.
        searchInput.setOnEditorActionListener { _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                CommonUtils.hideKeyboard(this@BusinessesActivity, searchInput)
                searchInput.clearFocus()
                // This submits the query from the keyboard, in addition to the text watcher below.
                viewModel.onQuery(searchInput.text.toString())
                true
            } else
                false
        }

        RxTextWatcher(searchInput, disposables) {
            viewModel.onQuery(it)
        }
    }

    override fun initViewModel() {
        viewModel.loading.observe(this) { isRefreshing ->
            businessesSwipeRefresh.isRefreshing = isRefreshing
        }

        viewModel.businesses.observe(this) { products ->
            // Keep the scroll position across the list update
            val savedState = businessesRecycler.layoutManager?.onSaveInstanceState()
            adapter.setBusinesses(products)
            businessesRecycler.layoutManager?.onRestoreInstanceState(savedState)
        }

        viewModel.isEmpty.observe(this) { isEmpty ->
            businessesRecycler.setVisible(!isEmpty)
            businessesEmpty.setVisible(isEmpty)
        }

        // setText would reach the field's text listeners and reset the cursor, so identical text
        // is skipped to avoid echoing the same query back into onQuery.
        viewModel.query.observe(this) {
            if(searchInput.text.toString() != it) {
                searchInput.setText(it)
            }
        }

        viewModel.focusInputEvent.observe(this) {
            // The post runs on the main thread after 500 ms.
            searchInput.postDelayed({ searchInput.showKeyboard(false) }, 500)
        }

        // The category id is -1 when the intent has no such extra; this runs only after every
        // observer is attached.
        viewModel.init(intent.getIntExtra(EXTRA_CATEGORY_ID, -1))
    }

    override fun onClick(businessId: Int) {
        BusinessProfileActivity.start(this, businessId)
    }

    /**
     * Called by the adapter each time it binds one of the last rows.
     */
    override fun onLoadNext() {
        viewModel.loadNext()
    }

    override fun onPause() {
        super.onPause()
        // The safe call allows for the synthetic view reference being null here.
        searchInput?.clearFocus()
        try {
            // A failure while hiding the keyboard is logged and does not stop the pause.
            CommonUtils.hideKeyboard(this, searchInput)
        } catch (e: Exception) {
            Logger.e(e)
        }
    }
}
