/*
 * Binds one notification row: it fills the title, photo, message, type label, date and unread
 * marker from a Notification and reports row taps to its owner through the onClick callback with
 * the holder's position.
 */
package com.jalvozo.jalvozo.presentation.notifications

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.model.Notification
import com.jalvozo.jalvozo.model.NotificationType.ACTIVATED
import com.jalvozo.jalvozo.model.NotificationType.BLOCKED
import com.jalvozo.jalvozo.model.NotificationType.STARED
import com.jalvozo.jalvozo.presentation.widgets.common.DetailsViewHolder
import com.jalvozo.jalvozo.utils.FormatUtils
import com.jalvozo.jalvozo.utils.setVisible
import com.jalvozo.jalvozo.utils.image.loadPhoto

import kotlinx.android.extensions.LayoutContainer

class NotificationViewHolder(
    override val containerView: View,
    private val onClick: (position: Int) -> Unit
) : DetailsViewHolder(containerView), LayoutContainer {

    init {
        // adapterPosition is read when the click happens, not at bind time, so the callback gets
        // the row's current position, which can be RecyclerView.NO_POSITION (-1) while the list is
        // being laid out.
        containerView.setOnClickListener { onClick(adapterPosition) }
    }

    fun onBind(notification: Notification, isActivated: Boolean) {
        val context = containerView.context
        val notificationTitle = containerView.findViewById<TextView>(R.id.notificationTitle)
        val notificationImage = containerView.findViewById<ImageView>(R.id.notificationImage)
        val notificationMessage = containerView.findViewById<TextView>(R.id.notificationMessage)
        val notificationType = containerView.findViewById<TextView>(R.id.notificationType)
        val notificationDate = containerView.findViewById<TextView>(R.id.notificationDate)
        val notificationActive = containerView.findViewById<View>(R.id.notificationActive)

        notificationTitle.text = notification.product?.title ?: ""

        notificationImage.loadPhoto(notification.product?.previewPhoto ?: "")

        notificationMessage.text = StringBuilder().apply {
            append(
                when (notification.actionType) {
                    ACTIVATED -> context.getString(R.string.product_success_added)
                    STARED -> "${context.getString(R.string.user)} ${notification.sender?.name}  ${context.getString(R.string.product_added_to_favorite)}"
                    BLOCKED -> "${context.getString(R.string.product_blocked)} ${context.getString(R.string.product_blocked2)} ${context.getString(R.string.product_blocked3)}"
                }
            )
        }.toString()

        notificationType.text =
            context.getString(
                when (notification.actionType) {
                    ACTIVATED -> R.string.active
                    STARED -> R.string.title_bookmarks
                    BLOCKED -> R.string.blocked
                }
            )

        notificationDate.text = FormatUtils.timestampToDisplay(notification.creationDate)

        notificationActive.setVisible(!notification.isRead)

        // Set on every bind because a recycled holder keeps the activated state of the row it
        // showed before.
        containerView.isActivated = isActivated
    }
}
