/*
 * Supplies MainViewModel through Koin's getSharedViewModel, which scopes it to the fragment's host
 * activity, so fragments of that activity get the same instance. The qualifier and parameters are
 * passed through unchanged.
 */
package com.jalvozo.jalvozo.presentation.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.jalvozo.jalvozo.presentation.main.MainViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SharedMainViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel =
        fragment.getSharedViewModel<MainViewModel>(qualifier = qualifier, parameters = function)
}
