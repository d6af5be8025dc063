package com.jalvozo.shared.utils.ktx

import android.view.animation.Animation

/**
 * Listener that only forwards the end event to the supplied lambda. Start and repeat are ignored.
 */
class EndAnimationListener2(
    private val onEnd: (animation: Animation) -> Unit,
) : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation) {
        onEnd(animation)
    }
    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationStart(animation: Animation) {}
}
