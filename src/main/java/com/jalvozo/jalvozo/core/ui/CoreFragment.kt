/*
 * Base fragment that inflates a given layout. Once a subclass hands over its view model, it shows
 * or hides a loading dialog in the child fragment manager as loading events arrive.
 */
package com.jalvozo.jalvozo.core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.jalvozo.jalvozo.presentation.common.LoadingDialog

abstract class CoreFragment(
    @LayoutRes val layoutId: Int
) : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    protected fun onViewModelInit(viewModel: CoreViewModel) {
        // Uses viewLifecycleOwner, so call this only after onCreateView. Every event first
        // dismisses any current dialog, so true replaces it and false just hides it.
        viewModel.loadingDialogEvent.reObserve(viewLifecycleOwner, Observer { visible ->
            loadingDialog?.dismissAllowingStateLoss()
            if (visible) loadingDialog = LoadingDialog.show(childFragmentManager)
        })
    }

    private var loadingDialog: DialogFragment? = null

}
