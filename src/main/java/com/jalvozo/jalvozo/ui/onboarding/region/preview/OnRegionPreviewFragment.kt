/*
 * Shows the Regions chosen during onboarding, read from the navigation arguments. The first Region
 * is the parent: it picks the map image and its own title. The rest are joined into one line of
 * child titles. The next button opens MainActivity and finishes the current activity.
 */
package com.jalvozo.jalvozo.ui.onboarding.region.preview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.jalvozo.shared.common.BindingFragment
import com.jalvozo.shared.databinding.FragmentOnRegionPreviewBinding
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.presentation.main.MainActivity

class OnRegionPreviewFragment : BindingFragment<FragmentOnRegionPreviewBinding>() {

    private val safeArgs: OnRegionPreviewFragmentArgs by navArgs()
    /**
     * Read on first use, which happens inside setupViews.
     */
    private val regions by lazy { safeArgs.regions }

    override fun setupBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentOnRegionPreviewBinding =
        FragmentOnRegionPreviewBinding.inflate(inflater, container, false)

    override fun setupViews() {
        showSelectedRegion()

        // The current intent's action, data and extras are passed on to MainActivity. The activity
        // is then finished.
        binding.btnNext.setOnClickListener {
            activity?.let {
                MainActivity.start(it, it.intent.action, it.intent.data, it.intent.extras)
                it.finish()
            }
        }
    }

    /**
     * Keys are region ids and values are map drawables. matchMapsWithIds fills it; any id not
     * listed falls back to map_kyrgyzstan.
     */
    private val regionsMapIcons = HashMap<Long, Int>()

    private fun showSelectedRegion() {
        matchMapsWithIds()

        val size = regions.size
        var regionsTitle = ""

        matchMapsWithIds()

        // An empty regions array makes first() throw.
        val parentRegion = regions.first()
        val mapIcon = regionsMapIcons[parentRegion.id] ?: R.drawable.map_kyrgyzstan

        binding.regionMap.setImageResource(mapIcon)
        binding.regionParent.text = if (App.localeManager.isRu()) parentRegion.titleRu else parentRegion.titleKg

        // Starts at index 1 so the parent is skipped. For example, [A, B, C] gives " B C", which
        // trim() turns into "B C". With one region the child text is empty.
        for (i in 1 until size) {
            regionsTitle += " ${if (App.localeManager.isRu()) regions[i].titleRu else regions[i].titleKg}"
        }
        binding.regionChild.text = regionsTitle.trim()
    }

    private fun matchMapsWithIds() {
        with(regionsMapIcons) {
            put(3, R.drawable.map_kg_chui)
            put(4, R.drawable.map_kg_osh)
            put(6, R.drawable.map_kg_batken)
            put(51, R.drawable.map_kg_jalal_abad)
            put(152, R.drawable.map_kg_issyk_kul)
            put(228, R.drawable.map_kg_naryn)
            put(306, R.drawable.map_kg_osh)
            put(412, R.drawable.map_kg_talas)
            put(460, R.drawable.map_kg_chui)
        }
    }
}
