/*
 * Binds one chat row: partner name, last message text, first product photo and partner avatar. The
 * unread badge and the selection highlight come from values the adapter computes. A click reports
 * the adapter position to the owner, which resolves the chat.
 */
package com.jalvozo.jalvozo.presentation.chats

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.model.ProductChat
import com.jalvozo.jalvozo.presentation.widgets.common.DetailsViewHolder
import com.jalvozo.jalvozo.utils.image.loadAvatar
import com.jalvozo.jalvozo.utils.image.loadPhoto
import com.jalvozo.jalvozo.utils.setVisible
import kotlinx.android.extensions.LayoutContainer

class ChatViewHolder(
    override val containerView: View,
    private val onClick: (position: Int) -> Unit
) : DetailsViewHolder(containerView), LayoutContainer {

    init {
        containerView.setOnClickListener { onClick(adapterPosition) }
    }

    fun onBind(productChat: ProductChat, unreadCount: Int, isActivated: Boolean) {
        // A missing partner, message or photo falls back to an empty string, so a recycled row
        // never keeps the previous chat's content.
        containerView.findViewById<TextView>(R.id.chatTitle).text = productChat.foreignUser?.name ?: ""
        containerView.findViewById<TextView>(R.id.chatLastMessage).text = productChat.chat.last_message?.text ?: ""
        containerView.findViewById<ImageView>(R.id.chatImage).loadPhoto(productChat.product?.photos?.firstOrNull()?.photo ?: "")
        containerView.findViewById<ImageView>(R.id.chatUserAvatar).loadAvatar(productChat.foreignUser?.photo ?: "")
        containerView.findViewById<TextView>(R.id.chatAlertCounter).apply {
            text = unreadCount.toString()
            // The badge is hidden at zero or below: 0 unread shows nothing, while 3 shows "3".
            setVisible(unreadCount > 0)
        }
        containerView.findViewById<View>(R.id.chatSelection).setVisible(isActivated)
        // The activated state on the root lets state-list backgrounds reflect the selection as
        // well.
        containerView.isActivated = isActivated
    }
}
