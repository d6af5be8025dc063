/*
 * Binds a list of Notification items to NotificationViewHolder rows and gives each holder the
 * click callback and its selected state from the tracker set by the activity. Item ids are stable
 * and equal to the row position, so each id is also the selection key the activity reads back when
 * deleting. setNotifications replaces the whole list and redraws every row.
 */
package com.jalvozo.jalvozo.presentation.notifications

import android.view.ViewGroup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.RecyclerView
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.model.Notification
import com.jalvozo.jalvozo.utils.inflate

class NotificationsAdapter(
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val notifications: MutableList<Notification> = mutableListOf()
    var tracker: SelectionTracker<Long>? = null

    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        NotificationViewHolder(parent.inflate(R.layout.item_notification), onClick)

    override fun getItemCount(): Int = notifications.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NotificationViewHolder) {
            val notification = notifications[position]
            // A missing tracker means no row is shown as selected.
            holder.onBind(notification, tracker?.isSelected(position.toLong()) ?: false)
        }
    }

    // The position serves as both the stable id and the selection key
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun setNotifications(notifications: List<Notification>) {
        this.notifications.clear()
        this.notifications.addAll(notifications)
        // Rebinding all rows recomputes each row's selected state from the tracker.
        notifyDataSetChanged()
    }

}
