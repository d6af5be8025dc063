/*
 * Supplies the view model on demand. Each invoke asks Koin's getViewModel for the SearchViewModel
 * in the owner's ViewModelStore, creating it if needed, with the given qualifier and parameters.
 */
package com.jalvozo.jalvozo.presentation.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SearchViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel =
        owner.getViewModel<SearchViewModel>(qualifier = qualifier, parameters = function)
}
