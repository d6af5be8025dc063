package com.jalvozo.jalvozo.presentation.chats

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.core.ui.CoreViewModel
import com.jalvozo.jalvozo.core.ui.SingleLiveEvent
import com.jalvozo.jalvozo.model.Chat
import com.jalvozo.jalvozo.model.ProductChat
import com.jalvozo.jalvozo.utils.rx.uiSubscribe

/**
 * Shared by the main screen (unread badge) and the chats tab: the chats split into pages, 0 all,
 * 1 buy and 2 sell, and the unread counts.
 */
class ChatsViewModel : CoreViewModel() {

    private val chatsManager = App.chatsManager
    private val notificationsManager = App.notificationsManager
    private val authManager = App.authManager

    private val allChats = MutableLiveData<List<ProductChat>>()
    private val buyChats = MutableLiveData<List<ProductChat>>()
    private val sellChats = MutableLiveData<List<ProductChat>>()

    val unreadMessagesCount = MutableLiveData<Int>()
    val unreadNotificationsCount = MutableLiveData<Int>()
    val openChatEvent = SingleLiveEvent<String>()

    /**
     * The page whose selection must be cleared; every page observes it.
     */
    val disableSelectionPage = MutableLiveData<Int>()

    init {
        chatsManager.chatsUpdateSubject.uiSubscribe(disposables, { chats ->
            allChats.value = chats
            buyChats.value = chats.filter { it.chat.isBuy() }
            sellChats.value = chats.filter { !it.chat.isBuy() }
            unreadMessagesCount.value = chats.sumOf { getUnreadCount(it.chat) }
        })
    }

    fun getChats(page: Int): LiveData<List<ProductChat>> = when (page) {
        0 -> allChats
        1 -> buyChats
        else -> sellChats
    }

    /**
     * The user's own unread counter: the buyer's in a purchase, the seller's in a sale.
     */
    fun getUnreadCount(chat: Chat): Int = if (chat.isBuy()) chat.buyer_unread else chat.seller_unread

    fun onResume() {
        if (authManager.isSignedIn()) {
            notificationsManager.getUnreadCount().uiSubscribe(disposables, { unreadNotificationsCount.value = it })
        }
    }

    fun onChatClick(position: Int, page: Int) {
        getChats(page).value?.getOrNull(position)?.let { openChatEvent.value = it.chat.id }
    }

    fun deleteChats(keys: List<Int>, page: Int) {
        getChats(page).value?.let { chats ->
            chatsManager.deleteChats(chats.filter { it.chat.id.hashCode() in keys })
        }
    }

    fun disableSelection(page: Int) {
        disableSelectionPage.value = page
    }
}
