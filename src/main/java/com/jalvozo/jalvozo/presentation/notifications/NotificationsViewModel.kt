/*
 * Loads the notification list from the notifications manager as soon as the view model is created,
 * and keeps a local copy in mNotifications that mirrors what is posted to notifications. Positions
 * passed to the delete and click methods are indexes into that copy, so every change to it is
 * posted again. Network calls go through ioSubscribe with the shared disposables, while clicks
 * emit one-shot events for opening a product or a chat.
 */
package com.jalvozo.jalvozo.presentation.notifications

import androidx.lifecycle.MutableLiveData
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.core.ui.CoreViewModel
import com.jalvozo.jalvozo.core.ui.SingleLiveEvent
import com.jalvozo.jalvozo.model.Notification
import com.jalvozo.jalvozo.model.NotificationType
import com.jalvozo.jalvozo.utils.Logger
import com.jalvozo.jalvozo.utils.isValidIndex
import com.jalvozo.jalvozo.utils.rx.ioSubscribe

class NotificationsViewModel : CoreViewModel() {

    private val notificationsManager = App.notificationsManager

    /**
     * Index-addressed copy of the shown list; delete and click positions refer to it, so it must
     * be kept in step with what was last posted.
     */
    private var mNotifications = arrayListOf<Notification>()

    val notifications = MutableLiveData<List<Notification>>()
    val isEmpty = MutableLiveData<Boolean>()
    val isLoading = MutableLiveData<Boolean>()
    /**
     * Pair of product id and sender id, with -1 standing in for a missing one.
     */
    val openChatEvent = SingleLiveEvent<Pair<Int, Int>>()
    val openProductEvent = SingleLiveEvent<Int>()

    init {
        refresh()
    }

    private fun refresh() {
        // Set directly before the request; the callbacks use postValue instead.
        isEmpty.value = false
        isLoading.value = true
        notificationsManager.getNotifications().ioSubscribe(
                disposables,
                {
                    isLoading.postValue(false)
                    isEmpty.postValue(it.results.isEmpty())
                    mNotifications.clear()
                    mNotifications.addAll(it.results)
                    notifications.postValue(it.results)
                },
                {
                    // On failure only loading is cleared, so isEmpty stays false and the previous
                    // list remains.
                    Logger.e(it)
                    isLoading.postValue(false)
                },
        )
    }

    fun deleteNotifications(positions: List<Int>) {
        // Ids are looked up before the list is filtered, since filtering shifts indexes; the local
        // list changes right away without waiting for the server, whose success callback does
        // nothing.
        notificationsManager.deleteNotifications(positions.map { mNotifications[it].id }).ioSubscribe(
                disposables,
                {},
        )
        // Keeps items whose index is not in positions: list [a, b, c] with positions [0, 2]
        // becomes [b]; repeated positions change nothing extra.
        val result = mNotifications.filterIndexed { index, _ -> !positions.contains(index) }
        mNotifications.clear()
        mNotifications.addAll(result)
        notifications.postValue(result)
    }

    fun onNotificationClick(position: Int) {
        if (mNotifications.isValidIndex(position)) {
            val notification = mNotifications[position]
            if (!notification.isRead) {
                notificationsManager.readNotification(notification.id).ioSubscribe(
                        disposables,
                        {
                            // The read flag is updated only after the server call succeeds, by
                            // replacing the item at the same position with a copy.
                            mNotifications[position] = notification.copy(isRead = true)
                            notifications.postValue(mNotifications)
                        },
                )
            }
            // Navigation runs at once, independent of the read call; any other type does nothing.
            when (notification.actionType) {
                NotificationType.ACTIVATED -> openProductEvent.value = notification.product?.id
                NotificationType.STARED -> openChatEvent.value = (notification.product?.id ?: -1) to ((notification.sender?.id) ?: -1)
                else -> {}
            }
        }
    }
}
