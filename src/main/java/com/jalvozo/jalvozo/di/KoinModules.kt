package com.jalvozo.jalvozo.di

import com.jalvozo.jalvozo.ui.uiModule
import com.jalvozo.shared.di.sharedModules
import org.koin.core.module.Module

/**
 * Every module the app starts Koin with; no type is defined in two of them.
 */
fun getKoinModules(): List<Module> = listOf(appModules, appViewModels) + uiModule + sharedModules
