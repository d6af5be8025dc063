/*
 * Region step of onboarding. The user either opens the region list or skips straight to the main
 * screen, carrying over the launching intent.
 */
package com.jalvozo.jalvozo.ui.onboarding.region

import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalvozo.shared.common.BindingFragment
import com.jalvozo.shared.databinding.FragmentOnRegionBinding
import com.jalvozo.jalvozo.presentation.main.MainActivity
import com.jalvozo.jalvozo.utils.ktx.navigate

class OnRegionFragment : BindingFragment<FragmentOnRegionBinding>() {

    override fun setupBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentOnRegionBinding = FragmentOnRegionBinding.inflate(inflater, container, false)

    override fun setupViews() {
        binding.btnSelectRegion.setOnClickListener {
            val action = OnRegionFragmentDirections.actionOnList()
            navigate(action)
        }
        binding.btnSkip.setOnClickListener {
            // Does nothing if the fragment is detached.
            activity?.let { activity ->
                MainActivity.start(activity, activity.intent.action, activity.intent.data, activity.intent.extras)
                // Finishing closes the onboarding activity after MainActivity starts, so Back does
                // not return to it.
                activity.finish()
            }
        }
    }
}
