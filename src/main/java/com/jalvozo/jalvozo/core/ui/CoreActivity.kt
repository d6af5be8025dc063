/*
 * Base activity that inflates the subclass layout, lets the subclass set up its views, then turns
 * the view model's shared one-shot events into screen actions: closing, showing a message,
 * recreating, opening sign-in and switching locale through Lingver.
 */
package com.jalvozo.jalvozo.core.ui

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.jalvozo.jalvozo.presentation.signin.SignInActivity
import com.jalvozo.jalvozo.utils.HudHelper
import com.yariksoffice.lingver.Lingver

abstract class CoreActivity<VM: CoreViewModel> : AppCompatActivity() {

    abstract val viewModel: VM

    @get:LayoutRes
    abstract val layoutId: Int

    abstract fun initView()
    abstract fun initViewModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(layoutId)

        // initView runs after setContentView, so the subclass can look up views from the layout.
        initView()

        viewModel.finishEvent.observe(this, Observer { finish() } )
        viewModel.messageEvent.observe(this, Observer { resId -> HudHelper.showMessage(resId) } )
        viewModel.restartEvent.observe(this, Observer { recreate() } )
        viewModel.authEvent.observe(this, Observer { SignInActivity.start(this) } )
        viewModel.setLocaleEvent.observe(this, Observer { locale -> Lingver.getInstance().setLocale(this, locale) } )
        // The observers are already attached when the subclass starts its view model work here.
        initViewModel()
    }

}
