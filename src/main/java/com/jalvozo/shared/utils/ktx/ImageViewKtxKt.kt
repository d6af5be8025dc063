/*
 * Slides an ImageView in or out from the right, plus Glide image loading. The isEnabled flag marks
 * a slide in progress: it is cleared when a slide starts and restored when it ends. A request made
 * during a running slide is chained to that slide's end.
 */
package com.jalvozo.shared.utils.ktx

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.jalvozo.shared.R

fun ImageView.showSlideAnim(
    show: Boolean,
    callback: ((visible: Boolean) -> Unit)? = null
) {
    // Hiding a view that is already not visible does nothing.
    if (!show && visibility != View.VISIBLE) return
    // A hide requested while a slide is running is dropped rather than queued.
    if (!show && !isEnabled) return

    val animId = if (show) R.anim.nav_slide_in_right else R.anim.nav_slide_out_right
    val anim = AnimationUtils.loadAnimation(context, animId)
    anim.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            if (show) {
                // The view must be visible before a slide-in starts, or the motion would not show.
                visibility = View.VISIBLE
            }
            isEnabled = false
        }
        override fun onAnimationEnd(animation: Animation) {
            isEnabled = true
            // Only on end does a slide-out become GONE, so the view stays visible during the
            // animation.
            visibility = if (show) View.VISIBLE else View.GONE
            callback?.invoke(show)
        }

        override fun onAnimationRepeat(animation: Animation) {

        }
    })

    if (isEnabled) {
        startAnimation(anim)
    } else {
        // Another slide is still running: start this one once it ends
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                startAnimation(anim)
            }
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
        })
    }
}

/**
 * Loads the URL or path into this view, with the request tied to the view's lifecycle.
 */
fun ImageView.glide(source: String) {
    Glide.with(this)
        .load(source)
        .into(this)
}
