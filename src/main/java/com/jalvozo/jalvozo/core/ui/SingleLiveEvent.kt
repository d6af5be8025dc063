package com.jalvozo.jalvozo.core.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.reObserve(owner: LifecycleOwner, observer: Observer<T>) {
    // Removing first makes repeated calls with the same observer idempotent.
    removeObserver(observer)
    observe(owner, observer)
}
