/*
 * Exposes a read-only LiveData of toolbar titles. setTitle wraps each value, null included, in a
 * new Event for the activity to observe.
 */
package com.jalvozo.jalvozo.ui.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalvozo.shared.result.Event

class OnBoardingViewModel : ViewModel() {
	private val _toolbarTittle = MutableLiveData<Event<String?>>()

	// Public properties
	val toolbarTitle: LiveData<Event<String?>> = _toolbarTittle

	fun setTitle(title: String?) {
		_toolbarTittle.value = Event(title)
	}
}
