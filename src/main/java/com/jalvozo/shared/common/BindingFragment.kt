/*
 * Fragment base that holds a view binding only between onCreateView and onDestroyView and runs its
 * setup hooks in a fixed order once the view exists. When hasOptionMenu is true, the toolbar home
 * button and the system back press both go through onBackPressed: true means the fragment handled
 * it, and false leaves back handling to the activity.
 */
package com.jalvozo.shared.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BindingFragment<VB : ViewBinding> : Fragment() {

    private var bindingHolder: VB? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because bindingHolder is null
     * then.
     */
    protected val binding
        get() = bindingHolder!!

    open public val hasOptionMenu: Boolean = false

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        bindingHolder = setupBinding(inflater, container)
        // hasOptionMenu is read here and again in the home and back handlers, so an override
        // should return the same value each time.
        setHasOptionsMenu(hasOptionMenu)
        return binding.root
    }

    abstract fun setupBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (hasOptionMenu && item.itemId == android.R.id.home) {
            val isScoped = onBackPressed()
            // Keeps the back callback's enabled state equal to the last onBackPressed result, so
            // after false it no longer intercepts system back presses.
            if (onBackPressedDispatcher?.isEnabled != isScoped) {
                onBackPressedDispatcher?.isEnabled = isScoped
            }
            isScoped
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupBackPressDispatcher()
        setupObservers()
        setupResultObservers()
    }

    private var onBackPressedDispatcher: OnBackPressedCallback? = null

    private fun setupBackPressDispatcher() {
        if (!hasOptionMenu) {
            return
        }
        // Starts enabled; on false it disables itself before calling activity.onBackPressed, so
        // the dispatcher skips this callback and does not loop back into it.
        onBackPressedDispatcher =
                object : OnBackPressedCallback(hasOptionMenu) {
                    override fun handleOnBackPressed() {
                        val isScoped = onBackPressed()
                        if (isEnabled != isScoped) {
                            isEnabled = isScoped
                        }
                        if (!isScoped) {
                            activity?.onBackPressed()
                        }
                    }
                }
        onBackPressedDispatcher?.let {
            // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, it)
        }
    }

    open fun setupViews() {}
    open fun setupObservers() {}
    open fun setupResultObservers() {}

    open fun onBackPressed(): Boolean {
        return false
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment no longer holds the destroyed view hierarchy.
        bindingHolder = null
        super.onDestroyView()
    }
}
