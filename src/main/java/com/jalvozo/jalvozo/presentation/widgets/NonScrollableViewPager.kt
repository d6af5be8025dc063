/*
 * A ViewPager whose two touch hooks both return false unless scrollEnabled is true, so it then
 * neither intercepts nor consumes gestures and they go to its children or parents.
 */
package com.jalvozo.jalvozo.presentation.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

// Swiping between pages only works while scrollEnabled is set
open class NonScrollableViewPager : ViewPager {

    /**
     * Starts false, so a new pager ignores swipes until a caller sets it to true.
     */
    var scrollEnabled = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (scrollEnabled) {
            super.onTouchEvent(ev)
        } else {
            false
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (scrollEnabled) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }
}
