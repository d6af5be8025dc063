/*
 * Turns the deprecated CONNECTIVITY_ACTION broadcast into an Rx stream. The receiver is registered
 * on the application context when the object is built, and on each broadcast it re-reads
 * isConnected and pushes the result. Subscribers therefore get values only after a broadcast, not
 * when they subscribe.
 */
package com.jalvozo.jalvozo.core.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.jalvozo.jalvozo.App
import io.reactivex.subjects.PublishSubject

/**
 * Watches connectivity for the whole process; every connectivity broadcast emits the current
 * state on networkStateUpdateSubject.
 */
class NetworkStateManager {

    /**
     * A PublishSubject replays nothing, so a new subscriber reads isConnected for the state at
     * that moment.
     */
    val networkStateUpdateSubject = PublishSubject.create<Boolean>()

    private val connectivityManager =
        App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * False when there is no active network, because the null-safe chain is compared with true.
     */
    @Suppress("DEPRECATION")
    val isConnected: Boolean
        get() = connectivityManager.activeNetworkInfo?.isConnected == true

    init {
        @Suppress("DEPRECATION")
        App.instance.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                networkStateUpdateSubject.onNext(isConnected)
            }
        }, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }
}
