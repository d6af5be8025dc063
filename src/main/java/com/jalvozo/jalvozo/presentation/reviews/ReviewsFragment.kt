/*
 * Shows a product's reviews in a list that does not scroll itself, and lets the user add, edit,
 * reply to, delete or report reviews. newInstance packs the product id, ownership flag, owner name
 * and limit into the arguments. onViewCreated reads the limit and builds the adapter and form
 * buttons. onActivityCreated then creates the ViewModel, initializes it, and observes its LiveData
 * to refresh the list and toggle the forms. The adapter reports taps by item position through
 * OnClickListener, and the fragment forwards them to the ViewModel, some only after a confirm
 * dialog.
 */
package com.jalvozo.jalvozo.presentation.reviews

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreFragment
import com.jalvozo.jalvozo.presentation.common.LoadingDialog
import com.jalvozo.jalvozo.presentation.dialogs.MessageDialog
import com.jalvozo.jalvozo.presentation.dialogs.SimpleConfirmDialog
import com.jalvozo.jalvozo.utils.HudHelper
import com.jalvozo.jalvozo.utils.isValidIndex
import com.jalvozo.jalvozo.utils.setVisible

class ReviewsFragment :
    CoreFragment(R.layout.fragment_reviews),
    ReviewsAdapter.ReviewViewHolder.OnClickListener {
    private lateinit var adapter: ReviewsAdapter
    private var loadingDialog: DialogFragment? = null
    private var isMyProduct: Boolean = false
    private var ownerName = ""
    private var callbackManager: CallbackManager? = null
    /**
     * Stays -1 until onViewCreated reads it, and it must be read before onActivityCreated passes
     * it to viewModel.init.
     */
    private var limit = -1
    private lateinit var viewModel: ReviewsViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getInt already returns 0 for a missing key, so -1 results only when there is no
        // arguments bundle at all.
        limit = arguments?.getInt(EXTRA_LIMIT) ?: -1
        initView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the same ViewModel instance is returned after a
        // configuration change, and init is called on it again.
        viewModel = ViewModelProvider(this).get(ReviewsViewModel::class.java)
        // As with limit, the -1 fallback applies only when arguments is null; a bundle lacking the
        // key yields 0.
        viewModel.init(arguments?.getInt(EXTRA_PRODUCT_ID) ?: -1, limit)

        viewModel.reviews.observe(viewLifecycleOwner) { reviews ->
            // Keep the scroll position while the list is replaced
            val scrollState =
                requireView().findViewById<RecyclerView>(R.id.reviewsRecycler).layoutManager?.onSaveInstanceState()
            // adapter is safe to use here because initView ran earlier in onViewCreated, which
            // precedes onActivityCreated.
            adapter.setReviews(reviews)
            requireView().findViewById<RecyclerView>(R.id.reviewsRecycler).layoutManager?.onRestoreInstanceState(
                scrollState
            )
        }

        // Only one loading dialog reference is kept; a true value arriving while a dialog is
        // already shown dismisses the earlier dialog before the reference is replaced.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            loadingDialog = if (loading) {
                loadingDialog?.dismiss()
                LoadingDialog.show(childFragmentManager)
            } else {
                loadingDialog?.dismiss()
                null
            }
        }

        // Only a true value closes and clears the edit form; false is ignored.
        viewModel.editEvent.observe(viewLifecycleOwner) {
            if (it) hideEditForm()
        }

        // A false value does nothing, so the add button keeps the visibility initView gave it.
        viewModel.hasRated.observe(viewLifecycleOwner) { hasRated ->
            if (hasRated) {
                requireView().findViewById<TextView>(R.id.reviewAdd).setVisible(false)
                requireView().findViewById<ConstraintLayout>(R.id.reviewLayoutAdd).setVisible(false)
            }
        }

        viewModel.messageEvent.observe(this) {
            HudHelper.showMessage(it)
        }
    }

    private fun initView() {
        isMyProduct = arguments?.getBoolean(EXTRA_MY_PRODUCT) ?: false
        ownerName = arguments?.getString(EXTRA_OWNER_NAME) ?: ""
        adapter = ReviewsAdapter(this, isMyProduct, ownerName, limit)
        requireView().findViewById<RecyclerView>(R.id.reviewsRecycler).apply {
            // Vertical scrolling is switched off inside the RecyclerView itself.
            layoutManager = object : LinearLayoutManager(this@ReviewsFragment.context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            adapter = this@ReviewsFragment.adapter
        }
        requireView().findViewById<TextView>(R.id.reviewAdd).apply {
            // The add button is hidden when the product belongs to the user, so owners cannot
            // review their own product.
            setVisible(!isMyProduct)
            setOnClickListener {
                // Tapping swaps the add button for the add form; hideAddForm reverses this.
                requireView().findViewById<ConstraintLayout>(R.id.reviewLayoutAdd).setVisible(true)
                requireView().findViewById<TextView>(R.id.reviewAdd).setVisible(false)
            }
        }

        requireView().findViewById<Button>(R.id.reviewSendConfirm).setOnClickListener {
            sendReview()
        }
        requireView().findViewById<Button>(R.id.reviewEditCancel).setOnClickListener {
            hideEditForm()
        }
        requireView().findViewById<Button>(R.id.reviewSendCancel).setOnClickListener {
            hideAddForm()
        }
    }

    private fun sendReview() {
        // The float rating is truncated, so 3.5 gives 3, and 0.5 gives 0, which is rejected below
        // as no rating.
        val rating = requireView().findViewById<RatingBar>(R.id.reviewAddRating).rating.toInt()
        val reviewText = requireView().findViewById<AppCompatEditText>(R.id.reviewAddText).text.toString()
        // Rating is checked before text, so only the first problem is reported; isEmpty lets
        // whitespace-only text through.
        if (rating == 0) {
            HudHelper.showMessage(getString(R.string.reviews_select_rating))
        } else if (reviewText.isEmpty()) {
            HudHelper.showMessage(getString(R.string.reviews_enter_feedback))
        } else {
            viewModel.sendReview(rating, reviewText)
        }
    }

    private fun onEditReview(position: Int) {
        // The position is checked against the ViewModel's own list, not the adapter; an
        // out-of-range position leaves the form closed.
        if (isValidIndex(viewModel.mReviews, position)) {
            val review = viewModel.mReviews[position]
            requireView().findViewById<ConstraintLayout>(R.id.reviewLayoutEdit).setVisible(true)
            requireView().findViewById<RatingBar>(R.id.reviewEditRating).rating = review.rating
            requireView().findViewById<AppCompatEditText>(R.id.reviewEditText).setText(review.review)
            // The listener is replaced on every call and captures this position and review, so
            // confirming always edits the review opened last.
            requireView().findViewById<Button>(R.id.reviewEditConfirm).setOnClickListener {
                val rating = requireView().findViewById<RatingBar>(R.id.reviewEditRating).rating.toInt()
                val reviewText = requireView().findViewById<AppCompatEditText>(R.id.reviewEditText).text.toString()
                if (rating == 0) {
                    HudHelper.showMessage(getString(R.string.reviews_select_rating))
                } else if (reviewText.isEmpty()) {
                    HudHelper.showMessage(getString(R.string.reviews_enter_feedback))
                } else {
                    viewModel.editReview(position, review.id, rating, reviewText)
                }
            }
        }
    }

    private fun hideAddForm() {
        // Restores the add button according to ownership and resets the rating and text so the
        // next opening starts empty.
        requireView().findViewById<TextView>(R.id.reviewAdd).setVisible(!isMyProduct)
        requireView().findViewById<ConstraintLayout>(R.id.reviewLayoutAdd).setVisible(false)
        requireView().findViewById<RatingBar>(R.id.reviewAddRating).rating = 0f
        requireView().findViewById<AppCompatEditText>(R.id.reviewAddText).setText(null)
    }

    private fun hideEditForm() {
        // Resetting to 0 makes a later confirm fail the rating check unless onEditReview refills
        // the form.
        requireView().findViewById<ConstraintLayout>(R.id.reviewLayoutEdit).setVisible(false)
        requireView().findViewById<RatingBar>(R.id.reviewEditRating).rating = 0f
        requireView().findViewById<AppCompatEditText>(R.id.reviewEditText).setText(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        callbackManager?.let {
            LoginManager.getInstance().unregisterCallback(it)
        }
    }

    override fun onReplyClick(position: Int, response: String) {
        // Same emptiness rule as sendReview: empty text is refused and whitespace-only text is
        // forwarded.
        if (response.isEmpty()) HudHelper.showMessage(R.string.reviews_enter_feedback)
        else {
            viewModel.onReplyClick(position, response)
        }
    }

    override fun onDeleteClick(position: Int) {
        // Deletion runs only after the user confirms; both forms are then closed and cleared.
        SimpleConfirmDialog.build(
            context,
            R.string.product_delete_comments_title,
            R.string.product_delete_comments_confirm,
            {
                viewModel.onDeleteClick(position)
                hideAddForm()
                hideEditForm()
            }
        )
    }

    override fun onEditClick(position: Int) {
        onEditReview(position)
    }

    override fun onClaimClick(position: Int) {
        SimpleConfirmDialog.build(
            context, R.string.claim, R.string.product_comments_claim_title,
            {
                // If the fragment has no activity, the message dialog is not shown and no claim is
                // sent.
                activity?.supportFragmentManager?.let { supportFragmentManager ->
                    MessageDialog.show(supportFragmentManager) { message ->
                        if (message.isNotBlank()) {
                            viewModel.onClaimClick(position, message)
                        }
                    }
                }
            }
        )
    }

    companion object {
        private const val EXTRA_PRODUCT_ID = "productId"
        private const val EXTRA_MY_PRODUCT = "is_my_product"
        private const val EXTRA_OWNER_NAME = "owner_name"
        private const val EXTRA_LIMIT = "limit"
        /**
         * limit defaults to 0 here; each value is stored under a private key that initView and
         * onActivityCreated read back.
         */
        fun newInstance(productId: Int, isMyProduct: Boolean, ownerName: String, limit: Int = 0): ReviewsFragment {
            return ReviewsFragment().apply {
                val bundle = Bundle()
                bundle.putInt(EXTRA_PRODUCT_ID, productId)
                bundle.putBoolean(EXTRA_MY_PRODUCT, isMyProduct)
                bundle.putString(EXTRA_OWNER_NAME, ownerName)
                bundle.putInt(EXTRA_LIMIT, limit)
                arguments = bundle
            }
        }
    }
}
