/*
 * Koin module for onboarding. It builds each view model with dependencies resolved by get(), and
 * gives OnLanguageViewModel the Android context as well.
 */
package com.jalvozo.jalvozo.ui.onboarding

import com.jalvozo.jalvozo.ui.onboarding.category.OnCategoryViewModel
import com.jalvozo.jalvozo.ui.onboarding.language.OnLanguageViewModel
import com.jalvozo.jalvozo.ui.onboarding.region.OnRegionRepository
import com.jalvozo.jalvozo.ui.onboarding.region.OnRegionViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val onBoardingModule = module {

    viewModel { OnBoardingViewModel() }
    viewModel { OnLanguageViewModel(androidContext(), get()) }
    viewModel { OnCategoryViewModel(get()) }
    // OnRegionViewModel resolves two dependencies, one of which can be the repository factory
    // below.
    viewModel { OnRegionViewModel(get(), get()) }

    // A factory, not a single: each view model hands the repository its own scope.
    factory { OnRegionRepository(get(), get(), get(), get()) }
}
