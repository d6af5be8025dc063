/*
 * Offers Russian and Kyrgyz, colouring the current language with the primary colour and the other
 * with the secondary colour, and passes a tap to the locale manager as "ru" or "ky".
 */
package com.jalvozo.jalvozo.presentation.onboarding.old

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreFragment
import com.jalvozo.jalvozo.utils.ktx.fetchColor
import kotlinx.android.synthetic.main.fragment_onboarding_language.*

class OnboardingLanguagePage : CoreFragment(R.layout.fragment_onboarding_language) {

    companion object {
        fun newInstance(): Fragment {
            return OnboardingLanguagePage()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any language other than Russian highlights Kyrgyz.
        if (App.localeManager.isRu()) {
            onboardingRu.setTextColor(fetchColor(R.color.colorPrimary))
            onboardingKg.setTextColor(fetchColor(R.color.textColorSecondary))
        } else {
            onboardingRu.setTextColor(fetchColor(R.color.textColorSecondary))
            onboardingKg.setTextColor(fetchColor(R.color.colorPrimary))
        }
        // Colours are set only in onViewCreated, so a new choice shows only once the view is
        // created again.
        onboardingRu.setOnClickListener {
            App.localeManager.setLanguage("ru")
        }
        onboardingKg.setOnClickListener {
            App.localeManager.setLanguage("ky")
        }
    }
}
