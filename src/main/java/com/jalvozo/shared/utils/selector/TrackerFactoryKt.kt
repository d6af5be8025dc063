/*
 * Shortcuts for observing a Long-keyed SelectionTracker: each registers a new observer object that
 * forwards chosen callbacks to lambdas and ignores the rest. Nothing removes these observers, so
 * calling a helper twice makes each event run both actions.
 */
package com.jalvozo.shared.utils.selector

import androidx.recyclerview.selection.SelectionTracker

/**
 * Every callback defaults to doing nothing, so callers pass only the events they need, for example
 * onItemChanged alone.
 */
fun SelectionTracker<Long>.addListener(
    onItemChanged: (Long, Boolean) -> Unit = { _, _ -> /* no-op*/ },
    onSelectionChanged: () -> Unit = { /* no-op*/ },
    onSelectionRefresh: () -> Unit = { /* no-op*/ },
    onSelectionRestored: () -> Unit = { /* no-op*/ }
) {
    addObserver(object : SelectionTracker.SelectionObserver<Long>() {
        override fun onSelectionChanged() {
            onSelectionChanged()
        }

        override fun onSelectionRefresh() {
            onSelectionRefresh()
        }

        override fun onSelectionRestored() {
            onSelectionRestored()
        }

        // Called once per key whose selected state flips, with the new state.
        override fun onItemStateChanged(key: Long, selected: Boolean) {
            onItemChanged(key, selected)
        }

    })
}


/**
 * Like addListener with only onItemChanged set, as a separate observer.
 */
fun SelectionTracker<Long>.doOnItemChanged(action: (key: Long, selected: Boolean) -> Unit) {
    addObserver(object : SelectionTracker.SelectionObserver<Long>() {
        override fun onSelectionChanged() {
            // no-op
        }

        override fun onSelectionRefresh() {
            // no-op
        }

        override fun onSelectionRestored() {
            // no-op
        }


        override fun onItemStateChanged(key: Long, selected: Boolean) {
            action(key, selected)
        }

    })
}

/**
 * Like addListener with only onSelectionChanged set.
 */
fun SelectionTracker<Long>.doOnSelectionChanged(action: () -> Unit) {
    addObserver(object : SelectionTracker.SelectionObserver<Long>() {
        override fun onSelectionChanged() {
            action()
        }

        override fun onSelectionRefresh() {
            // no-op
        }

        override fun onSelectionRestored() {
            // no-op
        }


        override fun onItemStateChanged(key: Long, selected: Boolean) {
            // no-op
        }

    })
}
