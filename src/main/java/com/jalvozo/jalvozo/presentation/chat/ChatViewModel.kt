/*
 * Backs a chat screen by resolving which chat to show, exposing its user, product and messages as
 * LiveData, and sending text or photo messages. init picks the lookup path from the ids it gets;
 * once a chat is found, tryGetChat stores it in mChat, publishes the foreign user and product,
 * starts the message stream and resets unread counts. Messages from the other party that are not
 * yet "read" are marked read as they arrive, and an emission containing any of them is not posted.
 * If no chat exists when the first message is sent, pushMessage creates it and starts the stream
 * in the creation callback.
 */
package com.jalvozo.jalvozo.presentation.chat

import android.webkit.URLUtil
import androidx.lifecycle.MutableLiveData
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.core.ui.CoreViewModel
import com.jalvozo.jalvozo.core.ui.SingleLiveEvent
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.model.FullProduct
import com.jalvozo.jalvozo.model.Message
import com.jalvozo.jalvozo.model.ProductChat
import com.jalvozo.jalvozo.model.PublicUser
import com.jalvozo.jalvozo.utils.Logger
import com.jalvozo.jalvozo.utils.isValidIndex
import com.jalvozo.jalvozo.utils.rx.ioSubscribe
import io.reactivex.Single

class ChatViewModel : CoreViewModel() {

    /**
     * Set by messageStatusChanged and cleared by the next emission, which is then dropped instead
     * of posted.
     */
    private var isUpdated: Boolean = false

    private var mChat: ProductChat? = null
    private val chatsManager = App.chatsManager
    private val productsManager = App.productsManager
    private val profileManager = App.profileManager

    /**
     * -1 marks an id that was not supplied; init only uses ids above zero.
     */
    private var mProductId: Int = -1
    private var mUserId: Int = -1

    val user = MutableLiveData<PublicUser>()
    val product = MutableLiveData<FullProduct>()
    val messages = MutableLiveData<List<Message>>()
    val progress = MutableLiveData<Boolean>()

    val clearInputEvent = SingleLiveEvent<Unit>()
    val openUserProfileEvent = SingleLiveEvent<Int>()
    val openProductEvent = SingleLiveEvent<Int>()

    val openImagesEvent = SingleLiveEvent<Pair<List<String>, Int>>()

    fun init(
        chatId: String,
        productId: Int,
        userId: Int
    ) {
        mProductId = productId
        mUserId = userId

        // With a user id, the product and that user's profile are loaded separately and the chat
        // id is derived from the product.
        if (userId > 0) {
            productsManager.getProduct(mProductId).ioSubscribe(disposables, {
                product.postValue(it)
                // The seller's chat with this user: generateChatId names the current user as the buyer.
                tryGetChat(if (it.user?.id == AppPreferences.user?.id) "${it.id}-${it.user?.id}-$userId" else it.generateChatId())
            })

            profileManager.getPublicProfile(mUserId).ioSubscribe(disposables, {
                user.postValue(it)
            })
        } else if (productId > 0) {
            productsManager.getProduct(mProductId).ioSubscribe(disposables, {
                product.postValue(it)
                user.postValue(it.user)
                tryGetChat(it.generateChatId())
            })
        } else {
            // Neither id is positive, so chatId is used as given.
            tryGetChat(chatId)
        }
    }

    private fun tryGetChat(chatId: String) {
        // When getChat returns null nothing is subscribed and mChat stays null, so the first
        // pushMessage creates the chat.
        chatsManager.getChat(chatId)?.ioSubscribe(
            disposables,
            {
                mChat = it
                user.postValue(it.foreignUser)
                product.postValue(it.product)

                initMessagesListener()
                chatsManager.resetUnread(it)
            },
            { Logger.e(it) }
        )
    }

    private fun initMessagesListener() {
        mChat?.let { it ->
            chatsManager.getMessages(it.chat.id).ioSubscribe(disposables, {
                // Every message in the emission is checked, so isUpdated ends true if at least one
                // was marked read.
                it.forEach { messageStatusChanged(it) }
                when {
                    isUpdated -> isUpdated = false
                    else -> messages.postValue(it)
                }
            })
        }
    }

    /**
     * Marks a message read only when it was sent by someone other than the stored user and its
     * status is not already "read".
     */
    fun messageStatusChanged(message: Message) {
        if (message.sender_id != AppPreferences.user?.id && message.status != "read") {
            mChat?.chat?.let {
                chatsManager.messageStatusChange("read", it, message.messageId)
            }
            isUpdated = true
        }
    }

    /**
     * Blank text is not sent, but clearInputEvent still fires.
     */
    fun pushMessage(message: String) {
        if (message.isNotBlank()) {
            if (mChat == null) {
                progress.value = true
                // The other party's id falls back to -1 when the user LiveData has not been filled
                // yet.
                Single.fromCallable {
                    chatsManager.createChat(
                        mProductId,
                        user.value?.id ?: -1,
                        message,
                        {
                            initMessagesListener()
                            progress.value = false
                        }
                    )
                }.ioSubscribe(disposables, {
                    mChat = it
                })
            } else {
                chatsManager.pushMessage(mChat!!, message)
            }
        }
        clearInputEvent.postValue(Unit)
    }

    /**
     * Does nothing until a chat exists; on success the uploaded photo's value is sent as a normal
     * message, and progress is turned off on both success and error.
     */
    fun uploadPhoto(byteArray: ByteArray) {
        val chat = mChat ?: return
        progress.postValue(true)
        chatsManager.uploadPhoto(chat, byteArray)?.ioSubscribe(disposables,
            {
                pushMessage(it.photo)
                progress.postValue(false)
            },
            {
                progress.postValue(false)
            }
        )
    }

    fun onUserClick() {
        // The elvis return leaves the event untouched when no user is loaded.
        openUserProfileEvent.value = user.value?.id ?: return
    }

    fun onChatProductClick() {
        openProductEvent.value = this.product.value?.id ?: return
    }

    /**
     * Any message whose text is a valid URL counts as an image; for texts [hi, u1, u2] and
     * position 2 the event is ([u1, u2], 1), and indexOf picks the first match when URLs repeat.
     */
    fun onMessageClick(position: Int) {
        if (messages.value.isValidIndex(position)) {
            val item = messages.value?.get(position) ?: return
            if (URLUtil.isValidUrl(item.text)) {
                val images = messages.value?.filter { URLUtil.isValidUrl(it.text) }?.map { it.text }
                val currentImage = images?.indexOf(item.text)
                openImagesEvent.value = (images ?: return) to (currentImage ?: return)
            }
        }
    }

}
