/*
 * Top-level wrappers that forward to extensions of the same names, taking the Rx source as the
 * first argument. The overloads differ in source type, in whether a CompositeDisposable is
 * optional, required or absent, and in callback order. Each default onError logs the throwable
 * through Logger.
 */
package com.jalvozo.jalvozo.utils.rx

import com.jalvozo.jalvozo.utils.Logger
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Function forms of the extensions in RxExtensions.kt, taking the source as first argument.
 */
fun <T> seqObserve(single: Single<T>): Single<T> = single.seqObserve()

/**
 * Forwards to Single.uiObserve with no other change.
 */
fun <T> uiObserve(single: Single<T>): Single<T> = single.uiObserve()

/**
 * Forwards to Observable.uiObserve with no other change.
 */
fun <T> uiObserve(observable: Observable<T>): Observable<T> = observable.uiObserve()

/**
 * The success callback is required. Passing null for onError instead of the default is forwarded
 * as is.
 */
fun <T> uiSubscribe(
    single: Single<T>,
    disposables: CompositeDisposable? = null,
    onSuccess: (T) -> Unit,
    onError: ((Throwable) -> Unit)? = { Logger.e(it) }
) = single.uiSubscribe(disposables, onSuccess, onError)

/**
 * For Maybe, all three callbacks are optional, because the source can succeed, complete empty or
 * fail.
 */
fun <T> uiSubscribe(
    maybe: Maybe<T>,
    disposables: CompositeDisposable? = null,
    onSuccess: ((T) -> Unit)? = null,
    onComplete: (() -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = { Logger.e(it) }
) = maybe.uiSubscribe(disposables, onSuccess, onComplete, onError)

/**
 * This overload requires a container, and onError comes before onComplete in the parameter order.
 */
fun <T> uiSubscribe(
    observable: Observable<T>,
    disposables: CompositeDisposable,
    onNext: (T) -> Unit,
    onError: ((Throwable) -> Unit)? = { Logger.e(it) },
    onComplete: (() -> Unit)? = null
) = observable.uiSubscribe(disposables, onNext, onError, onComplete)

/**
 * There is no container here, so the returned Disposable is the caller's handle for disposing of
 * the subscription.
 */
fun <T> uiSubscribe(
    observable: Observable<T>,
    onNext: (T) -> Unit,
    onError: ((Throwable) -> Unit)? = { Logger.e(it) },
    onComplete: (() -> Unit)? = null
): Disposable = observable.uiSubscribe(onNext, onError, onComplete)

/**
 * The io variant for Single, with the same parameters as the ui one.
 */
fun <T> ioSubscribe(
    single: Single<T>,
    disposables: CompositeDisposable? = null,
    onSuccess: (T) -> Unit,
    onError: ((Throwable) -> Unit)? = { Logger.e(it) }
) = single.ioSubscribe(disposables, onSuccess, onError)

/**
 * The io variant for Observable, where the container is optional.
 */
fun <T> ioSubscribe(
    observable: Observable<T>,
    disposables: CompositeDisposable? = null,
    onNext: (T) -> Unit,
    onError: ((Throwable) -> Unit)? = { Logger.e(it) },
    onComplete: (() -> Unit)? = null
) = observable.ioSubscribe(disposables, onNext, onError, onComplete)
