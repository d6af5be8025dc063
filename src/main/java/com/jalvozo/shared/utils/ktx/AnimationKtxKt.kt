package com.jalvozo.shared.utils.ktx

import android.view.animation.Animation

/**
 * Replaces any listener already set on this Animation, since Animation holds only one; unset
 * callbacks default to no-ops.
 */
fun Animation.setAnimationListener(
    onEnd: (Animation) -> Unit = {},
    onStart: (Animation) -> Unit = {},
    onRepeat: (Animation) -> Unit = {}
): Animation.AnimationListener {
    val listener: Animation.AnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) = onStart(animation)
        override fun onAnimationEnd(animation: Animation) = onEnd(animation)
        override fun onAnimationRepeat(animation: Animation) = onRepeat(animation)
    }
    // Setting this overrides any earlier listener, including ones from doOnEnd, doOnStart or
    // doOnRepeat.
    setAnimationListener(listener)
    return listener
}

/**
 * Adds an Animation.AnimationListener which invokes the given callback when the animation ends.
 *
 * @return The Animation.AnimationListener added to this Animation, allowing it to be removed if necessary.
 */
inline fun Animation.doOnEnd(
    crossinline action: (animation: Animation) -> Unit
): Animation.AnimationListener {
    val listener: Animation.AnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) = action(animation)
        override fun onAnimationRepeat(animation: Animation) {}
    }
    // Replaces any previously set listener rather than adding to it.
    setAnimationListener(listener)
    return listener
}
/**
 * Adds an Animation.AnimationListener which invokes the given callback when the
 * animation starts.
 *
 * @return The Animation.AnimationListener added to this Animation, allowing it
 *         to be removed if necessary.
 */
inline fun Animation.doOnStart(
    crossinline action: (animation: Animation) -> Unit
): Animation.AnimationListener {
    val listener: Animation.AnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) = action(animation)

        override fun onAnimationEnd(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
    }
    // Replaces any previously set listener rather than adding to it.
    setAnimationListener(listener)
    return listener
}

/**
 * Adds an Animation.AnimationListener which invokes the given callback when the
 * animation repeats.
 *
 * @return The Animation.AnimationListener added to this Animation, allowing it
 *         to be removed if necessary.
 */
inline fun Animation.doOnRepeat(
    crossinline action: (animation: Animation) -> Unit
): Animation.AnimationListener {
    val listener: Animation.AnimationListener = object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) = action(animation)

        override fun onAnimationEnd(animation: Animation) {}
        override fun onAnimationStart(animation: Animation) {}
    }
    // Replaces any previously set listener rather than adding to it.
    setAnimationListener(listener)
    return listener
}
