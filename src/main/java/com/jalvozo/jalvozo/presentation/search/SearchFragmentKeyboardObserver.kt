package com.jalvozo.jalvozo.presentation.search

import android.widget.EditText
import androidx.lifecycle.Observer
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.utils.showKeyboard

internal class SearchFragmentKeyboardObserver(private val fragment: SearchFragment) : Observer<Unit> {
    override fun onChanged(unit: Unit) {
        // requireView throws if the fragment has no view when the event fires; the 500 ms delay
        // runs on the input's handler.
        fragment.requireView().findViewById<EditText>(R.id.searchInput).postDelayed({
            // The view may already be gone when the delayed call runs
            fragment.view?.findViewById<EditText>(R.id.searchInput)?.showKeyboard(false)
        }, 500)
    }
}
