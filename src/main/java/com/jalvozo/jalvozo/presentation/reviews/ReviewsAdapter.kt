/*
 * Shows a list of reviews in a RecyclerView, each with its author, date, rating and an optional
 * reply from the owner. setReviews replaces the adapter's own copy of the list and redraws it,
 * getItemCount may cap how much of that copy is shown, and onBindViewHolder hands each review to a
 * ReviewViewHolder. The holder wires its buttons once to the adapter's OnClickListener, which
 * receives the row position, and on each bind decides which controls the current user may see.
 */
package com.jalvozo.jalvozo.presentation.reviews

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.model.Review
import com.jalvozo.jalvozo.utils.FormatUtils
import com.jalvozo.jalvozo.utils.inflate
import com.jalvozo.jalvozo.utils.image.loadAvatar
import com.jalvozo.jalvozo.utils.setVisible
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_review.view.*

class ReviewsAdapter(
    private val listener: ReviewViewHolder.OnClickListener,
    private val isMyProduct: Boolean,
    private val ownerName: String,
    private val limit: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Filled only by setReviews, so later changes to the caller's list are not shown until
    // setReviews runs again.
    private val reviews: MutableList<Review> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReviewViewHolder(parent.inflate(R.layout.item_review), listener)
    }

    // A positive limit caps the number of shown reviews
    override fun getItemCount(): Int {
        // For example, limit 3 with 5 reviews shows 3, limit 3 with 2 reviews shows 2, and limit 0
        // shows all.
        if (limit > 0 && reviews.size > limit) {
            return limit
        }
        return reviews.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ReviewViewHolder -> holder.onBind(reviews[position], isMyProduct, ownerName)
        }
    }

    fun setReviews(reviews: List<Review>) {
        this.reviews.clear()
        this.reviews.addAll(reviews)
        notifyDataSetChanged()
    }

    class ReviewViewHolder(override val containerView: View, private val listener: OnClickListener) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * Listeners are set once per holder and read adapterPosition at click time, so a recycled
         * holder reports the row it currently shows. Reply and cancel only show or hide the reply
         * box, and the typed text reaches the listener only on confirm.
         */
        init {
            containerView.reviewDelete.setOnClickListener { listener.onDeleteClick(adapterPosition) }
            containerView.reviewEdit.setOnClickListener { listener.onEditClick(adapterPosition) }
            containerView.reviewReplyConfirm.setOnClickListener {
                listener.onReplyClick(adapterPosition, containerView.reviewReplyText.text.toString())
            }
            containerView.reviewReplyConfirm.setOnClickListener {
                listener.onReplyClick(adapterPosition, containerView.reviewReplyText.text.toString())
            }
            containerView.reviewReply.setOnClickListener {
                containerView.reviewLayoutReply.setVisible(true)
            }
            containerView.reviewReplyCancel.setOnClickListener {
                containerView.reviewLayoutReply.setVisible(false)
            }
            containerView.reviewClaim.setOnClickListener {
                listener.onClaimClick(adapterPosition)
            }
        }

        /**
         * Every visibility is set on each bind because holders are reused, so a control shown for
         * one review does not stay visible on another.
         */
        fun onBind(review: Review, isMyProduct: Boolean, ownerName: String) {
            containerView.reviewUserName.text = review.user.name
            containerView.reviewUserAvatar.loadAvatar(review.user.photo ?: "")
            containerView.reviewDate.text = FormatUtils.timestampToDisplay(review.creationDate)
            containerView.reviewText.text = review.review
            containerView.reviewRating.rating = review.rating
            // Edit and delete appear only when the review author's id equals the id of the user
            // kept in AppPreferences.
            containerView.reviewDelete.setVisible(review.user.id == AppPreferences.user?.id)
            containerView.reviewEdit.setVisible(review.user.id == AppPreferences.user?.id)
            // Reply is offered only to the product owner, and only while the review has no
            // response yet.
            containerView.reviewReply.setVisible(isMyProduct && review.response == null)
            containerView.reviewClaim.setVisible(isMyProduct)
            // Closes any reply box left open by the review this holder showed before.
            containerView.reviewLayoutReply.setVisible(false)
            if (review.response != null) {
                containerView.reviewLayoutResponse.setVisible(true)
                containerView.reviewResponseName.text = ownerName
                containerView.reviewResponseDate.text = FormatUtils.timestampToDisplay(review.responseDate)
                containerView.reviewResponseText.text = review.response
            } else {
                containerView.reviewLayoutResponse.setVisible(false)
            }
        }

        interface OnClickListener {
            fun onEditClick(position: Int)
            fun onDeleteClick(position: Int)
            fun onReplyClick(position: Int, response: String)
            fun onClaimClick(position: Int)
        }
    }
}
