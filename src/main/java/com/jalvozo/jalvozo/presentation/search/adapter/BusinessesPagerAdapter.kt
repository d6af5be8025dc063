/*
 * Shows businesses as pages of a ViewPager, each page built from item_business_account and filled
 * with the business name, avatar, banner, rating and product count. instantiateItem adds the page
 * view to the container and returns that same view as the page key. That is why isViewFromObject
 * compares by identity and destroyItem removes the key as a view. Taps report a business id
 * through OnItemClickListener.
 */
package com.jalvozo.jalvozo.presentation.search.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.model.Business
import com.jalvozo.jalvozo.utils.image.loadAvatar
import com.jalvozo.jalvozo.utils.image.loadBanner

class BusinessesPagerAdapter(
    val context: Context,
    private val businesses: List<Business>,
    private val itemClickListener: OnItemClickListener
) : PagerAdapter() {

    interface OnItemClickListener {
        fun onItemClicked(businessId: Int)
    }

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun getCount() = businesses.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(R.layout.item_business_account, null)
        val business = businesses[position]
        view.findViewById<TextView>(R.id.businessName).text = business.name
        view.findViewById<ImageView>(R.id.businessUserAvatar).loadAvatar(business.user.photo ?: "", true)
        view.findViewById<ImageView>(R.id.businessBanner).loadBanner(
            business.banner ?: "",
            R.drawable.bg_profile
        )
        view.findViewById<RatingBar>(R.id.businessRatingBar).rating = business.rating
        view.findViewById<TextView>(R.id.businessProductsCount).text =
            context.getString(R.string.business_product_count, business.productCount)

        // Only pages whose user is a business get a click listener, so taps on other pages do
        // nothing. The value passed on is user.business, not the page position.
        if (business.user.isBusiness) {
            view.setOnClickListener {
                itemClickListener.onItemClicked(business.user.business)
            }
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (container as ViewPager).removeView(obj as View)
    }

    /**
     * A width of 0.5 makes each page half the pager width, so two pages show side by side.
     */
    override fun getPageWidth(position: Int): Float {
        return (0.5f)
    }
}
