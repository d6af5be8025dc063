/*
 * Keeps the io, main-thread and computation schedulers under one object so callers can refer to
 * them by name.
 */
package com.jalvozo.jalvozo.utils.rx

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxSchedulers {
  val io: Scheduler = Schedulers.io()
  val main: Scheduler = AndroidSchedulers.mainThread()
  val computation: Scheduler = Schedulers.computation()
}
