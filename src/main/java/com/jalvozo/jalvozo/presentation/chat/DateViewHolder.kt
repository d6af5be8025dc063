/*
 * Shows the day label on divider rows by formatting the divider's send_time with
 * FormatUtils.dateToSimple, the same formatting ChatAdapter compares when grouping, so each label
 * matches its group's key.
 */
package com.jalvozo.jalvozo.presentation.chat

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvozo.jalvozo.model.Message
import com.jalvozo.jalvozo.utils.FormatUtils
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_message_date_divider.view.*

class DateViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
    LayoutContainer {

    fun onBind(message: Message) {

        val messageDateView = containerView.messageDateDivider as TextView
        messageDateView.text = FormatUtils.dateToSimple(message.send_time)

    }

}
