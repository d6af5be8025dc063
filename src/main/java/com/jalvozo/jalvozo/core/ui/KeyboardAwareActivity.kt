/*
 * Base activity that tracks whether the soft keyboard is shown. On each global layout it compares
 * the visible window frame with the root view height, and it calls the subclass hooks only when
 * that state flips. The listener is attached only between onResume and onPause.
 */
package com.jalvozo.jalvozo.core.ui

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity

abstract class KeyboardAwareActivity : AppCompatActivity() {

    abstract val contentView: View

    protected var isKeyboardVisible = false

    override fun onResume() {
        super.onResume()
        contentView.viewTreeObserver.addOnGlobalLayoutListener(mLayoutKeyboardVisibilityListener)
    }

    override fun onPause() {
        super.onPause()
        contentView.viewTreeObserver.removeOnGlobalLayoutListener(mLayoutKeyboardVisibilityListener)
    }

    private val mLayoutKeyboardVisibilityListener = ViewTreeObserver.OnGlobalLayoutListener {
        val r = Rect()
        contentView.getWindowVisibleDisplayFrame(r)
        val screenHeight = contentView.rootView.height

        // The keyboard counts as shown when it covers more than 15% of the screen height
        val keypadHeight = screenHeight - r.bottom
        // Example: a root height of 2000 and a frame bottom of 1200 give 800, which is above 300,
        // so the keyboard counts as visible. A bottom of 1950 gives 50, so it counts as hidden.
        val isVisible = keypadHeight > screenHeight * 0.15

        if (isKeyboardVisible != isVisible) {
            if (isVisible) onKeyboardShown() else onKeyboardHidden()
        }

        isKeyboardVisible = isVisible
    }


    abstract fun onKeyboardShown()
    abstract fun onKeyboardHidden()
}
