/*
 * Extension functions that choose threads for RxJava streams. Most run the source on the io pool
 * and deliver results either to the Android main thread or back on io, while seqObserve uses the
 * single shared thread so its sources run one at a time. The subscribe variants wrap the callbacks
 * and log errors through Logger by default. They add the resulting Disposable to an optional
 * CompositeDisposable so the caller can cancel it along with the rest of its subscriptions.
 */
package com.jalvozo.jalvozo.utils.rx

import com.jalvozo.jalvozo.utils.Logger
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Schedulers.single() is one shared worker, so every Single routed through here starts in order,
 * one after another.
 */
fun <T> Single<T>.seqObserve(): Single<T> {
  return subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
}

fun <T> Single<T>.uiObserve(): Single<T> {
  return subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

/**
 * Passing null for onError swallows the error, because the wrapping lambda still counts as an
 * error handler; with no disposables the caller has no way to cancel the subscription.
 */
fun <T> Single<T>.uiSubscribe(
    disposables: CompositeDisposable? = null,
    onSuccess: (T) -> Unit,
    onError: ((Throwable) -> Unit)? = { Logger.e(it) }
) {
  val disposable = subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
                   onSuccess(it)
                 }, {
                   onError?.invoke(it)
                 })
  disposables?.add(disposable)
}

fun <T> Maybe<T>.uiSubscribe(
    disposables: CompositeDisposable? = null,
    onSuccess: ((T) -> Unit)? = null,
    onComplete: (() -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = { Logger.e(it) }
) {
  val disposable = subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
                   onSuccess?.invoke(it)
                 }, {
                   onError?.invoke(it)
                 }, {
                   // A Maybe ends with either success or completion, so only one of onSuccess or
                   // onComplete fires for an empty or a present value.
                   onComplete?.invoke()
                 })
  disposables?.add(disposable)
}

/**
 * Unlike uiSubscribe, the callbacks run on an io thread, so they must not touch views.
 */
fun <T> Single<T>.ioSubscribe(
    disposables: CompositeDisposable? = null,
    onSuccess: (T) -> Unit,
    onError: ((Throwable) -> Unit)? = { Logger.e(it) }
) {
  val disposable = subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
      .subscribe({
                   onSuccess.invoke(it)
                 }, {
                   onError?.invoke(it)
                 })
  disposables?.add(disposable)
}

fun <T> Observable<T>.ioObserve(): Observable<T> {
  return subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
}

fun <T> Observable<T>.uiObserve(): Observable<T> {
  return subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
}

fun <T> Observable<T>.ioSubscribe(
    disposables: CompositeDisposable? = null,
    onNext: (T) -> Unit,
    onError: ((Throwable) -> Unit)? = { Logger.e(it) },
    onComplete: (() -> Unit)? = null
) {
  // subscribeOn affects the source wherever it sits in the chain, so both the source and the
  // callbacks run on io threads.
  val disposable: Disposable = observeOn(Schedulers.io())
      .subscribeOn(Schedulers.io())
      .subscribe({
                   onNext.invoke(it)
                 }, {
                   onError?.invoke(it)
                 }, {
                   onComplete?.invoke()
                 })
  disposables?.add(disposable)
}

fun <T> Observable<T>.uiSubscribe(
    disposables: CompositeDisposable,
    onNext: (T) -> Unit,
    onError: ((Throwable) -> Unit)? = { Logger.e(it) },
    onComplete: (() -> Unit)? = null
) {
  // Delegates to the overload below and keeps its Disposable; here the composite is required, not
  // optional.
  disposables.add(uiSubscribe(onNext, onError, onComplete))
}

fun <T> Observable<T>.uiSubscribe(
    onNext: (T) -> Unit,
    onError: ((Throwable) -> Unit)? = { Logger.e(it) },
    onComplete: (() -> Unit)? = null
): Disposable = subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe({ onNext.invoke(it) }, { onError?.invoke(it) }, { onComplete?.invoke() })
