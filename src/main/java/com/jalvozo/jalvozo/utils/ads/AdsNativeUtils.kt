/*
 * Fills an AdMob unified native ad layout from a loaded ad. It first links each binding view to
 * its asset slot on the ad view, because later steps read the views back through those slots. It
 * then writes the headline and media and shows at most one of icon, price or store. It registers
 * the ad with setNativeAd last, so the SDK sees the filled views.
 */
package com.jalvozo.jalvozo.utils.ads

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.databinding.ItemAdNativeBinding

object AdsNativeUtils {

    fun populateUnifiedNativeAdView(nativeAd: UnifiedNativeAd, adView: ItemAdNativeBinding) {
        val view: UnifiedNativeAdView = adView.unifiedNativeAdView

        // Bind the asset views of the layout to the native ad view
        view.mediaView = adView.adMedia
        view.headlineView = adView.adHeadline
        view.bodyView = adView.adBody
        view.callToActionView = adView.adCallToAction
        view.iconView = adView.adAppIcon
        view.priceView = adView.adPrice
        view.starRatingView = adView.adStars
        view.storeView = adView.adStore
        view.advertiserView = adView.adAdvertiser

        (view.headlineView as TextView).text = nativeAd.headline
        view.mediaView.setMediaContent(nativeAd.mediaContent)

        // Advertiser, rating and body are always left hidden; icon and price start hidden and may
        // be shown again below.
        arrayOf(
            view.advertiserView,
            view.starRatingView,
            view.bodyView,
            view.iconView,
            view.priceView
        ).forEach { it.visibility = View.GONE }

        // show store view
        view.storeView.visibility = View.VISIBLE

        // Only the first non-null asset in the order icon, price, store is filled in. For example,
        // an ad with both an icon and a price shows only the icon. The store view was already made
        // visible above in every case.
        when {
            nativeAd.icon != null -> {
                (view.iconView as ImageView).setImageDrawable(nativeAd.icon.drawable)
                view.iconView.visibility = View.VISIBLE
            }
            nativeAd.price != null -> {
                (view.priceView as TextView).text = nativeAd.price
                view.priceView.visibility = View.VISIBLE
            }
            nativeAd.store != null -> {
                (view.storeView as TextView).text = nativeAd.store
                view.storeView.visibility = View.VISIBLE
            }
        }

        // The ad's own call-to-action text is never displayed; whether it is null only decides if
        // the button appears, and the label comes from a localized string resource.
        if (nativeAd.callToAction == null) {
            view.callToActionView.visibility = View.GONE
        } else {
            val text = if (App.localeManager.isRu()) R.string.ad_open_ru else R.string.ad_open
            val ctaString = App.resourceManager.getString(text)
            view.callToActionView.visibility = View.VISIBLE
            (view.callToActionView as Button).text = ctaString
        }

        view.setNativeAd(nativeAd)
    }
}
