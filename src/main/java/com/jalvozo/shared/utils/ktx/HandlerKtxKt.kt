/*
 * Delays an action on the main thread, running it only while the owner is still at least STARTED.
 */
package com.jalvozo.shared.utils.ktx

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

fun LifecycleOwner.postDelayed(delay: Long = 300, action: () -> Unit) {
    val runnable = object : Runnable {
        override fun run() {
            // The state is checked when the action fires, not when it is posted. A stopped owner
            // skips the action for good.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                action()
            }
        }
    }
    Handler(Looper.getMainLooper()).postDelayed(runnable, delay)
}
