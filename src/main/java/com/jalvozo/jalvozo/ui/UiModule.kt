/*
 * Collects the onboarding and new UI Koin modules into one list so they can be loaded together.
 */
package com.jalvozo.jalvozo.ui

import com.jalvozo.jalvozo.ui.onboarding.onBoardingModule

val uiModule = listOf(
    onBoardingModule,
    newModules
)
