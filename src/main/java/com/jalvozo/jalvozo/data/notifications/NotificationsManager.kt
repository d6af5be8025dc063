/*
 * Thin pass-through over the notifications API client that also chains the deletion of several
 * ids.
 */
package com.jalvozo.jalvozo.data.notifications

import io.reactivex.Observable
import io.reactivex.Single

class NotificationsManager(private val api: NotificationsApiClient) {

    fun getNotifications() = api.getNotifications()

    fun readNotification(id: Int) = api.readNotification(id)

    fun getUnreadCount() = api.getUnreadCount()

    /**
     * Concat runs the deletes one at a time in list order. An error stops the remaining deletes,
     * and an empty list completes at once.
     */
    fun deleteNotifications(ids: List<Int>): Observable<Unit> = ids.map {
        api.deleteNotification(it).toObservable()
    }.let { Observable.concat(it) }

    fun resetUnreadCount() = api.readAll()
}
