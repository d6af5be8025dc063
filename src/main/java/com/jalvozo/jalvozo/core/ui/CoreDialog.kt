/*
 * Base dialog fragment that inflates a given layout into a centred, wrap-content floating window
 * with a transparent background. It also holds a CompositeDisposable that subclasses add their
 * subscriptions to, and this is disposed when the view is destroyed.
 */
package com.jalvozo.jalvozo.core.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.utils.Logger
import io.reactivex.disposables.CompositeDisposable

abstract class CoreDialog(
    @LayoutRes private val layoutId: Int
) : DialogFragment() {

    val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If inflation fails, the error is logged and null is returned, so the fragment gets no
        // view instead of crashing.
        return try { inflater.inflate(layoutId, container, false)
        } catch (e: Exception) { Logger.e(e); null }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // requireNotNull throws IllegalArgumentException when the fragment is not attached to an
        // activity.
        val dialog = requireNotNull(activity?.let { Dialog(it, R.style.FloatingDialog) })

        dialog.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.CENTER)

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.dispose()
    }

}
