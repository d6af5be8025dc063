/*
 * Turns edits of an EditText into debounced string callbacks. The TextWatcher pushes each full
 * text into a BehaviorSubject, and the stream keeps only the latest value. It waits for delay
 * milliseconds without a change, then calls onNext on RxSchedulers.main. The subscription is added
 * to the caller's CompositeDisposable at construction, so disposing that container stops the
 * callbacks.
 */
package com.jalvozo.jalvozo.presentation.widgets.common

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.jalvozo.jalvozo.utils.rx.RxSchedulers
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class RxTextWatcher(
        targetView: EditText,
        disposables: CompositeDisposable,
        private val delay: Long = 500L,
        onNext: (String) -> Unit
) {
    private val _textInput = BehaviorSubject.create<String>()

    private val inputFlowable: Flowable<String> = _textInput.toFlowable(BackpressureStrategy.LATEST)

    init {
        targetView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Reads the whole current text of the view rather than s; afterTextChanged is the
                // only callback that feeds the stream.
                _textInput.onNext(targetView.text.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        disposables.add(subscribe(onNext))
    }

    private fun subscribe(onNext: (String) -> Unit): Disposable {
        // Example with the default 500 ms: typing "a", "ab" and "abc" less than 500 ms apart
        // yields one call with "abc", 500 ms after the last edit.
        return inputFlowable
                .debounce(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(RxSchedulers.io)
                .observeOn(RxSchedulers.main)
                .subscribe(onNext)
    }
}
