// Stands in for koin-androidx-ext's experimental builder (org.koin.androidx.experimental.builder.viewModel): working
// replacement; T is built through its constructor with each parameter resolved from the graph (koin-core-ext's create).
package org.koin.androidx.experimental.builder

import androidx.lifecycle.ViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.experimental.builder.create
import org.koin.androidx.viewmodel.dsl.viewModel as viewModelDefinition

inline fun <reified T : ViewModel> Module.viewModel(
    qualifier: Qualifier? = null,
    override: Boolean = false
): BeanDefinition<T> = viewModelDefinition(qualifier, override) { create<T>() }
