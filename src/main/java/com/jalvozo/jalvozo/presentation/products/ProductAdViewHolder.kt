/*
 * Shows a native ad in a list row. It inflates a fresh ad layout, fills it through
 * `AdsNativeUtils`, and puts it into the `adCard` container.
 */
package com.jalvozo.jalvozo.presentation.products

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.jalvozo.jalvozo.databinding.AdNativeProductBinding
import com.jalvozo.jalvozo.databinding.ItemAdNativeBinding
import com.jalvozo.jalvozo.utils.ads.AdsNativeUtils

class ProductAdViewHolder(
    private val rootItem: AdNativeProductBinding
) : RecyclerView.ViewHolder(rootItem.root) {

    private var unifiedNativeAd: UnifiedNativeAd? = null

    fun bind(unifiedNativeAd: UnifiedNativeAd?) {
        this.unifiedNativeAd = unifiedNativeAd
        // A null ad is stored, but the row keeps whatever ad view it already has.
        if (unifiedNativeAd == null) return
        val root = rootItem.root
        val adView = ItemAdNativeBinding.inflate(LayoutInflater.from(root.context))
        // Old children are removed so that rebinding a recycled holder doesn't stack ad views.
        rootItem.adCard.removeAllViews()
        AdsNativeUtils.populateUnifiedNativeAdView(unifiedNativeAd, adView)
        rootItem.adCard.addView(adView.root)
    }
}
