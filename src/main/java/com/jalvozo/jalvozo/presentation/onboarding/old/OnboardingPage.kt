/*
 * Shows one onboarding page whose image, title and description come from a GuidePageConfig.
 * newInstance stores the config in the fragment's arguments, and onViewCreated reads it back to
 * fill the three views, so the config is restored along with the arguments when the fragment is
 * recreated.
 */
package com.jalvozo.jalvozo.presentation.onboarding.old

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreFragment

class OnboardingPage : CoreFragment(R.layout.fragment_onboarding) {

    /**
     * Backed by the arguments bundle under the key "config", not a field. Setting it replaces the
     * whole arguments bundle, and reading it with no arguments gives null, so the views below fall
     * back to resource id 0.
     */
    private var config: GuidePageConfig?
        get() = arguments?.getSerializable("config") as GuidePageConfig?
        set(value) { arguments = bundleOf("config" to value) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.onboardingImage).setImageResource(config?.imageRes ?: 0)
        requireView().findViewById<TextView>(R.id.onboardingTitle).setText(config?.titleRes ?: 0)
        requireView().findViewById<TextView>(R.id.onboardingDescription).setText(config?.descriptionRes ?: 0)
    }

    companion object {

        fun newInstance(config: GuidePageConfig): Fragment {
            val page = OnboardingPage()
            page.config = config
            return page
        }
    }
}
