/*
 * Shows or hides views, either at once or with a fade. visibleAnimate uses isEnabled as a busy
 * flag: it is false while a fade runs and true once the fade ends. A show requested mid-fade is
 * chained to run after the current animation.
 */
package com.jalvozo.jalvozo.utils.ktx

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.jalvozo.jalvozo.R

/**
 * Hiding sets GONE. Only a VISIBLE view is changed, so an INVISIBLE view stays INVISIBLE.
 */
fun View.visible(show: Boolean) {
    if (show) {
        if (!(visibility == View.VISIBLE)) {
            visibility = View.VISIBLE
        }
    } else {
        if (visibility == View.VISIBLE) {
            visibility = View.GONE
        }
    }
}


fun View.visibleAnimate(show: Boolean) {
    // A hide is dropped when the view is already hidden or a fade is still running.
    if (!show && (visibility == View.GONE || visibility == View.INVISIBLE || !isEnabled)) return


    val res = if (show) R.anim.fade_in else R.anim.fade_out

    val fadeAnimation = AnimationUtils.loadAnimation(context, res)

    fadeAnimation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {
            isEnabled = true
            visible(show)
        }

        override fun onAnimationStart(animation: Animation) {
            if (show)
                visibility = View.VISIBLE
            isEnabled = false
        }
    })

    if (isEnabled) {
        startAnimation(fadeAnimation)
    } else {
        // An animation is still running: start the new one once it ends
        animation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                startAnimation(fadeAnimation)
            }

            override fun onAnimationStart(animation: Animation) {}
        })
    }
}
