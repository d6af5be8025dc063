/*
 * Keeps a RecyclerView's content in place when its height changes, by scrolling the list by the
 * change in its bottom edge. A layout listener computes that difference and posts the scroll. A
 * scroll listener tracks a drag/settle/idle state and adds the vertical scroll made while not idle
 * to a counter that both listeners share. That counter limits how far the list scrolls back when
 * it grows.
 */
package com.jalvozo.jalvozo.presentation.widgets.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_SETTLING
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs

class ScrollStateHelper(private val recyclerView: RecyclerView) {

    init {
        val keyboardAppearedBy = AtomicInteger(0)

        recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
            ) {
                // Positive when the bottom edge moved up and the view got shorter, negative when
                // it grew; an unchanged bottom does nothing.
                val yDiff = oldBottom - bottom
                if (abs(yDiff) > 0) {
                    // Posting delays the scroll until after the current layout pass, so it applies
                    // to the new size.
                    recyclerView.post(object : Runnable {
                        override fun run() {
                            // A shrink always scrolls by the full difference. A growth scrolls
                            // back by the full difference only if the counted scroll is at least
                            // as large; for example, yDiff -600 with a counter of -200 scrolls by
                            // -200, and with a counter of 0 it scrolls by 0.
                            if (yDiff > 0 || abs(keyboardAppearedBy.get()) >= abs(yDiff)) {
                                recyclerView.scrollBy(0, yDiff)
                            } else {
                                recyclerView.scrollBy(0, keyboardAppearedBy.get())
                            }
                        }
                    })
                }
            }
        })

        recyclerView.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {

                    // Accepted transitions: from idle to any state, from dragging to settling, and
                    // from dragging or settling back to idle.
                    var state: AtomicInteger = AtomicInteger(SCROLL_STATE_IDLE)

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        state.compareAndSet(SCROLL_STATE_IDLE, newState)

                        when (newState) {
                            SCROLL_STATE_DRAGGING -> state.compareAndSet(SCROLL_STATE_IDLE, newState)
                            SCROLL_STATE_SETTLING -> state.compareAndSet(SCROLL_STATE_DRAGGING, newState)
                            SCROLL_STATE_IDLE -> {
                                if (!state.compareAndSet(SCROLL_STATE_SETTLING, newState)) {
                                    state.compareAndSet(SCROLL_STATE_DRAGGING, newState)
                                }
                            }
                        }
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // Only movement while dragging or settling adds to the shared counter, in
                        // pixels, with sign kept.
                        if (state.get() != SCROLL_STATE_IDLE) {
                            keyboardAppearedBy.getAndAdd(dy)
                        }
                    }
                }
        )
    }
}
