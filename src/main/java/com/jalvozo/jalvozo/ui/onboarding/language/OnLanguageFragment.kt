/*
 * Lets the user choose between Russian and Kyrgyz during onboarding and then move on to the
 * category step. Each language button asks the view model to apply the choice. The activity is
 * recreated only when the view model reports that the language actually changed, so the views are
 * rebuilt under the new locale. The view model's selectedLanguage LiveData drives which button is
 * highlighted.
 */
package com.jalvozo.jalvozo.ui.onboarding.language

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.jalvozo.shared.common.BindingFragment
import com.jalvozo.shared.model.enums.Lang
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.databinding.FragmentOnLanguageBinding
import com.jalvozo.jalvozo.utils.ktx.fetchColor
import com.jalvozo.jalvozo.utils.ktx.navigate
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnLanguageFragment : BindingFragment<FragmentOnLanguageBinding>() {

    private val viewModel by viewModel<OnLanguageViewModel>()

    override fun setupBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentOnLanguageBinding = FragmentOnLanguageBinding.inflate(inflater, container, false)

    override fun setupViews() {
        // Both buttons follow the same pattern. Pressing the language that is already selected
        // returns false, so the activity is not recreated.
        binding.onboardingSelectRu.setOnClickListener {
            val isRecreate = viewModel.onSelectLanguage(Lang.RU)
            // This does nothing if the fragment is no longer attached to an activity.
            if(isRecreate) activity?.recreate()
        }
        binding.onboardingSelectKg.setOnClickListener {
            val isRecreate = viewModel.onSelectLanguage(Lang.KG)
            if(isRecreate) activity?.recreate()
        }
        // Moves on without changing the language; the current selection is kept.
        binding.btnOnNext.setOnClickListener {
            val action = OnLanguageFragmentDirections.actionCategory()
            navigate(action)
        }
    }

    override fun setupObservers() {
        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed
        // rather than when the fragment is.
        viewModel.selectedLanguage.observe(viewLifecycleOwner, Observer {
            // Both buttons are reset to the secondary color first, so only one stays highlighted
            // after a switch.
            binding.onboardingSelectRu.setTextColor(fetchColor(R.color.textColorSecondary))
            binding.onboardingSelectKg.setTextColor(fetchColor(R.color.textColorSecondary))
            when (it) {
                Lang.RU -> binding.onboardingSelectRu.setTextColor(fetchColor(R.color.colorPrimary))
                Lang.KG -> binding.onboardingSelectKg.setTextColor(fetchColor(R.color.colorPrimary))
                else -> binding.onboardingSelectKg.setTextColor(fetchColor(R.color.colorPrimary))
            }
        })
    }
}
