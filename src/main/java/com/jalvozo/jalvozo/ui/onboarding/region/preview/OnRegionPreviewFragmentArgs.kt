/*
 * Carries the Region array between navigation destinations under the key "regions". toBundle
 * writes it, and fromBundle reads it back, checking that it is present and non-null and casting
 * each element to Region.
 */
package com.jalvozo.jalvozo.ui.onboarding.region.preview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.jalvozo.shared.model.room.Region

data class OnRegionPreviewFragmentArgs(
    val regions: Array<Region>,
) : NavArgs {
    /**
     * The cast relies on Region being Parcelable.
     */
    @Suppress("UNCHECKED_CAST")
    fun toBundle() = Bundle().also {
        it.putParcelableArray("regions", regions as Array<out Parcelable?>)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnRegionPreviewFragmentArgs {
            // The class loader is set so Region objects can be unparcelled.
            bundle.classLoader = OnRegionPreviewFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("regions")) {
                throw IllegalArgumentException("Required argument \"regions\" is missing and does not have an android:defaultValue")
            }
            // Each element is cast to Region; an element of any other type throws
            // ClassCastException.
            val regions = bundle.getParcelableArray("regions")
                ?.map { it as Region }
                ?.toTypedArray()
                ?: throw IllegalArgumentException("Argument \"regions\" is marked as non-null but was passed a null value.")
            return OnRegionPreviewFragmentArgs(regions)
        }
    }
}
