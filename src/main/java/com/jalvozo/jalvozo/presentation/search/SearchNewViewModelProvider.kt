/*
 * Supplies the view model on demand. Each invoke asks Koin's getViewModel for the
 * SearchNewViewModel held by the given owner's ViewModelStore, creating it if needed, and passes
 * the qualifier and parameters through.
 */
package com.jalvozo.jalvozo.presentation.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.jalvozo.jalvozo.ui.search.SearchNewViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SearchNewViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel =
        owner.getViewModel<SearchNewViewModel>(qualifier = qualifier, parameters = function)
}
