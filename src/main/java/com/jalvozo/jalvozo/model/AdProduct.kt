/*
 * Wraps one list entry, either a native ad or a product, tagged by type.
 */
package com.jalvozo.jalvozo.model

import com.google.android.gms.ads.formats.UnifiedNativeAd

data class AdProduct(
    val type: AdProductType,
    val product: ShortProduct? = null,
    val adId: Int = -1,
    val ad: UnifiedNativeAd? = null
)
