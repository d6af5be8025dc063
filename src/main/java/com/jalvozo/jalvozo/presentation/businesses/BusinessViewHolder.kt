/*
 * Fills one RecyclerView row from a Business and reports taps through a Listener supplied by the
 * caller. onBind looks up each view by id on every call, sets name, avatar, banner, rating and
 * product count, then attaches the click handler.
 */
package com.jalvozo.jalvozo.presentation.businesses

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.model.Business
import com.jalvozo.jalvozo.utils.setVisible
import com.jalvozo.jalvozo.utils.image.loadAvatar
import com.jalvozo.jalvozo.utils.image.loadBanner

import de.hdodenhof.circleimageview.CircleImageView

import kotlinx.android.extensions.LayoutContainer

class BusinessViewHolder(override val containerView: View, private val context: Context, private val listener: Listener) : RecyclerView.ViewHolder(containerView), LayoutContainer{

    fun onBind(business: Business) {
        containerView.findViewById<TextView>(R.id.businessName).text = business.name
        (containerView.findViewById<CircleImageView>(R.id.businessUserAvatar) as ImageView).loadAvatar(business.user.photo ?: "", true)
        // Both branches set an image, so a recycled row never keeps the previous business's
        // banner, and bg_profile serves as both placeholder and fallback.
        if (business.banner != null) {
            containerView.findViewById<ImageView>(R.id.businessBanner).loadBanner(business.banner, R.drawable.bg_profile)
        } else {
            containerView.findViewById<ImageView>(R.id.businessBanner).setImageResource(R.drawable.bg_profile)
        }
        containerView.findViewById<ImageView>(R.id.businessBanner).setVisible(true)
        containerView.findViewById<RatingBar>(R.id.businessRatingBar).apply {
            rating = business.rating
        }
        containerView.findViewById<TextView>(R.id.businessProductsCount).text = context.getString(R.string.business_product_count, business.productCount)

        // The lambda captures this business's id, and rebinding replaces the handler, so a tap
        // always reports the row's current item.
        containerView.findViewById<ConstraintLayout>(R.id.productContainer).setOnClickListener { listener.onClick(business.id) }
    }

    interface Listener{
        fun onClick(businessId: Int)
        fun onLoadNext()
    }
}
