package com.jalvozo.jalvozo.presentation.chat

import android.view.Gravity
import android.view.View
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.model.Message
import com.jalvozo.jalvozo.model.MessageStatus
import com.jalvozo.jalvozo.utils.FormatUtils
import com.jalvozo.jalvozo.utils.image.loadPhotoForChats
import com.jalvozo.jalvozo.utils.setVisible
import kotlinx.android.extensions.LayoutContainer

/**
 * A message row: own messages sit at the end with their status, the partner's at the start. A
 * message whose text is a URL is a photo.
 */
class MessageViewHolder(override val containerView: View, private val onClick: (Int) -> Unit) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    init {
        // adapterPosition can be NO_POSITION (-1) when a tap lands during a layout change.
        containerView.setOnClickListener { onClick(adapterPosition) }
    }

    fun onBind(message: Message) {
        // Any text that is a valid URL counts as a photo, so a message that is only a link shows
        // as an image.
        val isPhoto = URLUtil.isValidUrl(message.text)
        val messageContainer = containerView.findViewById<View>(R.id.messageContainer)
        (messageContainer.layoutParams as? FrameLayout.LayoutParams)?.gravity = if (message.isMy()) Gravity.END else Gravity.START
        containerView.findViewById<TextView>(R.id.message_text).apply {
            setVisible(!isPhoto)
            text = message.text
        }
        containerView.findViewById<ImageView>(R.id.message_photo).apply {
            setVisible(isPhoto)
            // The photo is loaded only for photo messages. Text rows just hide the image view.
            if (isPhoto) loadPhotoForChats(message.text)
        }
        containerView.findViewById<TextView>(R.id.message_date).text = FormatUtils.dateToTime(message.send_time)
        containerView.findViewById<ImageView>(R.id.message_status).apply {
            setVisible(message.isMy())
            // A message the partner has not read yet shows its status dimmed.
            alpha = if (message.status == MessageStatus.READ) 1f else 0.4f
        }
    }
}
