/*
 * Declares a Koin module whose experimental builders construct each class by resolving its
 * constructor arguments from the container.
 */
package com.jalvozo.jalvozo.ui

import com.jalvozo.jalvozo.ui.categories.CategoriesRepository
import com.jalvozo.jalvozo.ui.categories.SelectCategoryViewModel
import com.jalvozo.jalvozo.ui.search.SearchNewViewModel
import org.koin.androidx.experimental.builder.viewModel
import org.koin.dsl.module
import org.koin.experimental.builder.factory

val newModules = module {

    // Factory scope: each injection gets a new repository instance.
    factory<CategoriesRepository>()

    viewModel<SearchNewViewModel>()
    viewModel<SelectCategoryViewModel>()
}
