/*
 * Turns a list of chat messages into RecyclerView rows where each run of messages sharing the same
 * formatted day is preceded by a synthetic divider Message. setMessages rebuilds messageItems,
 * getItemViewType maps divider items to view type 1 and all others to 0, and onCreateViewHolder
 * and onBindViewHolder choose DateViewHolder or MessageViewHolder from that type. Taps on message
 * rows are passed to onClick as adapter positions, which count dividers, and getItem resolves a
 * position against the same messageItems list.
 */
package com.jalvozo.jalvozo.presentation.chat

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.model.Message
import com.jalvozo.jalvozo.utils.FormatUtils
import com.jalvozo.jalvozo.utils.inflate
import com.jalvozo.jalvozo.utils.isValidIndex
import java.util.Date

class ChatAdapter(private val onClick: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Type marker of the synthetic divider items; any real message carrying this type would also
     * be shown as a divider.
     */
    private val typeDivider: String = "divider_item"
    private val messages = arrayListOf<Message>()
    private var currentDate: Date = Date()

    private var messageItems = arrayListOf<Message>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // View type 0 comes from getItemViewType for every item whose type is not the divider
            // marker.
            0 -> MessageViewHolder(parent.inflate(R.layout.item_message), onClick)
            else -> DateViewHolder(parent.inflate(R.layout.item_message_date_divider))
        }
    }

    override fun getItemCount(): Int {
        return messageItems.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (messageItems[position].type == typeDivider) {
            1
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MessageViewHolder -> holder.onBind(messageItems[position])
            is DateViewHolder -> holder.onBind(messageItems[position])
        }
    }

    // Builds the displayed items, inserting a date divider before each group of messages from the same day
    fun setMessages(messages: List<Message>) {
        // An empty list returns early, so the previously shown items stay on screen unchanged.
        if (messages.isEmpty()) {
            return
        }
        this.messages.clear()
        messageItems.clear()
        this.messages.addAll(messages)

        // Seeding currentDate from the first message makes that message pass the group check
        // below, so only one leading divider (id -1, empty text) is added.
        currentDate = messages[0].sendTime() ?: Date()
        messageItems.add(Message(-1, "", messages[0].send_time, typeDivider, ""))

        for (i in 0 until messages.size) {
            val message = messages[i]
            // checkNotNull throws if a message has no send time; for days A, A, B the items become
            // divider A, m1, m2, divider B, m3.
            if (isWithinDateGroup(checkNotNull(message.sendTime()))) {
                messageItems.add(message)
            } else {
                currentDate = checkNotNull(message.sendTime())
                messageItems.add(Message(-1, "", message.send_time, typeDivider, ""))
                messageItems.add(message)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Grouping compares dateToSimple strings, so two dates fall in one group exactly when they
     * format identically.
     */
    private fun isWithinDateGroup(result: Date): Boolean = FormatUtils.dateToSimple(result) == FormatUtils.dateToSimple(currentDate)

    /**
     * Returns null instead of throwing when the position is outside messageItems.
     */
    fun getItem(position: Int): Message? {
        return when {
            messageItems.isValidIndex(position) -> messageItems[position]
            else -> null
        }
    }
}
