/*
 * Shows chats with stable ids so that a SelectionTracker, attached later through tracker, can keep
 * selections. Each bind asks the owner for the chat's unread count and checks whether the chat's
 * key is selected.
 */
package com.jalvozo.jalvozo.presentation.chats

import android.view.ViewGroup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.RecyclerView
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.model.ProductChat
import com.jalvozo.jalvozo.utils.inflate

class ChatsAdapter(
    private val getUnreadCount: (ProductChat) -> Int,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val chats: MutableList<ProductChat> = mutableListOf()
    /**
     * Null until the owner attaches a tracker; until then no row shows as selected.
     */
    var tracker: SelectionTracker<Long>? = null

    init {
        // Stable ids have to be turned on before an observer is attached, and the init block does
        // it at construction.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ChatViewHolder(parent.inflate(R.layout.item_chat), onClick)

    override fun getItemCount(): Int = chats.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only ChatViewHolder is ever created, so this check always passes.
        if (holder is ChatViewHolder) {
            val chat = chats[position]
            holder.onBind(chat, getUnreadCount(chat), tracker?.isSelected(getItemId(position)) ?: false)
        }
    }

    // The chat id's hash serves as both the stable id and the selection key, so a selection stays
    // with its chat when the list changes.
    override fun getItemId(position: Int): Long = chats[position].chat.id.hashCode().toLong()

    fun setChats(chats: List<ProductChat>) {
        this.chats.clear()
        this.chats.addAll(chats)
        notifyDataSetChanged()
    }
}
