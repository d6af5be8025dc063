/*
 * Wraps Kotlin lambdas in an Animation.AnimationListener, installs it on the Animation and returns
 * it. An Animation holds one listener, so each call replaces any listener set before, including
 * one set by another helper here.
 */
package com.jalvozo.jalvozo.utils.ktx

import android.view.animation.Animation

/**
 * Callbacks left unset default to no-ops. Inside also, setAnimationListener(it) resolves to the
 * Animation member that takes a listener, not to this extension, so it does not recurse.
 */
fun Animation.setAnimationListener(
    onEnd: (animation: Animation) -> Unit = {},
    onStart: (animation: Animation) -> Unit = {},
    onRepeat: (animation: Animation) -> Unit = {}
) =
    object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) = onRepeat(animation)
        override fun onAnimationEnd(animation: Animation) = onEnd(animation)
        override fun onAnimationStart(animation: Animation) = onStart(animation)
    }.also { setAnimationListener(it) }




/**
 * Only the end event reaches action, and start and repeat are ignored.
 */
fun Animation.doOnEnd(action: (animation: Animation) -> Unit) =
    object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) = action(animation)
        override fun onAnimationStart(animation: Animation) {}
    }.also { setAnimationListener(it) }




fun Animation.doOnStart(action: (animation: Animation) -> Unit) =
    object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {}
        override fun onAnimationStart(animation: Animation) = action(animation)
    }.also { setAnimationListener(it) }

fun Animation.doOnRepeat(action: (animation: Animation) -> Unit) =
    object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) = action(animation)
        override fun onAnimationEnd(animation: Animation) {}
        override fun onAnimationStart(animation: Animation) {}
    }.also { setAnimationListener(it) }
