/*
 * Observes Unit events and does nothing on each change.
 */
package com.jalvozo.jalvozo.presentation.search

import androidx.lifecycle.Observer

internal object SearchFragmentUnitObserver : Observer<Unit> {
    override fun onChanged(unit: Unit) {}
}
