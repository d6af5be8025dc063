/*
 * Show, hide, fade and margin helpers for views. The fade helper treats isEnabled as a busy flag,
 * which is cleared when its animation starts and set again when it ends, so a fade requested
 * mid-animation is queued behind the running one.
 */
package com.jalvozo.shared.utils.ktx

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.jalvozo.shared.R

/**
 * Only ever moves between VISIBLE and GONE; a view that is INVISIBLE stays INVISIBLE when show is
 * false.
 */
fun View.visible(show: Boolean) {
    if (show) {
        val isVisible = visibility == View.VISIBLE
        if (!isVisible) {
            visibility = View.VISIBLE
        }
    } else {
        if (visibility == View.VISIBLE) {
            visibility = View.GONE
        }
    }
}

fun View.visibleAnimate(show: Boolean) {
    // Hiding is skipped if the view is already GONE or INVISIBLE, or disabled because a fade is
    // running.
    if (!show && (visibility == View.GONE || visibility == View.INVISIBLE || !this.isEnabled)) {
        return
    }
    val animResId = if (show) R.anim.nav_fade_in else R.anim.nav_fade_out

    val animation = AnimationUtils.loadAnimation(context, animResId)
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) {}

        // At the end the final visibility is applied through visible, so a fade-out leaves the
        // view GONE.
        override fun onAnimationEnd(animation: Animation) {
            isEnabled = true
            visible(show)
        }

        override fun onAnimationStart(animation: Animation) {
            if (show) {
                visibility = View.VISIBLE
            }
            isEnabled = false
        }
    })
    if (isEnabled) {
        startAnimation(animation)
    } else {
        // Wait for the running animation to finish before starting the new one
        this.animation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(anim: Animation) {
                startAnimation(animation)
            }

            override fun onAnimationStart(animation: Animation) {}

        })
    }
}

fun View.visibleOrInvisible(show: Boolean) {
    if (show) {
        visibility = View.VISIBLE
    } else {
        visibility = View.INVISIBLE
    }
}

/**
 * Throws if layoutParams is not MarginLayoutParams; assigning the params back makes the view lay
 * out again.
 */
fun View.setMarginTop(value: Int) {
    val params = (layoutParams as ViewGroup.MarginLayoutParams).apply {
        topMargin = value
    }
    layoutParams = params
}

fun View.setMarginBottom(value: Int) {
    val params = (layoutParams as ViewGroup.MarginLayoutParams).apply {
        bottomMargin = value
    }
    layoutParams = params
}
