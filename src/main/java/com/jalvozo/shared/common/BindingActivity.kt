/*
 * Activity base that inflates a view binding, sets its root as the content view, then calls
 * setupViews before setupObservers.
 */
package com.jalvozo.shared.common

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BindingActivity<VB : ViewBinding> : AppCompatActivity() {
    /**
     * Assigned in onCreate; reading it earlier throws.
     */
    protected lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = setupBinding(layoutInflater)
        setContentView(binding.root)
        setupViews()
        setupObservers()
    }

    abstract fun setupBinding(inflater: LayoutInflater): VB
    abstract fun setupViews()
    open fun setupObservers() {}
}
