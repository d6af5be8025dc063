/*
 * Passes each posted integer straight to HudHelper.showMessage.
 */
package com.jalvozo.jalvozo.presentation.search

import androidx.lifecycle.Observer
import com.jalvozo.jalvozo.utils.HudHelper

internal object SearchFragmentMessageObserver : Observer<Int> {
    override fun onChanged(integer: Int) = HudHelper.showMessage(integer)
}
