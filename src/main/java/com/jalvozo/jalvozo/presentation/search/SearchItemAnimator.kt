/*
 * Turns off change animations, so changed rows are redrawn without the crossfade.
 */
package com.jalvozo.jalvozo.presentation.search

import androidx.recyclerview.widget.DefaultItemAnimator

class SearchItemAnimator : DefaultItemAnimator() {
    override fun getSupportsChangeAnimations(): Boolean {
        return false
    }
}
