/*
 * Joins the chat store in ChatsFirestore with product and profile lookups and REST notifications.
 * The init block reacts to sign-in changes and to store updates, and republishes chats as
 * ProductChat lists on chatsUpdateSubject. Building a ProductChat blocks on product and profile
 * lookups, so callers run it off the calling thread through ioSubscribe or a Single.
 */
package com.jalvozo.jalvozo.data.chats

import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.data.auth.AuthManager
import com.jalvozo.jalvozo.data.products.ProductsManager
import com.jalvozo.jalvozo.data.profile.ProfileManager
import com.jalvozo.jalvozo.model.Chat
import com.jalvozo.jalvozo.model.ChatPhotoUploadResult
import com.jalvozo.jalvozo.model.FullProduct
import com.jalvozo.jalvozo.model.Message
import com.jalvozo.jalvozo.model.ProductChat
import com.jalvozo.jalvozo.model.PublicUser
import com.jalvozo.jalvozo.utils.Logger
import com.jalvozo.jalvozo.utils.rx.ioSubscribe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class ChatsManager(private val authManager: AuthManager,
                   private val productsManager: ProductsManager,
                   private val profilesManager: ProfileManager,
                   private val chatsClient: ChatsApiClient,
                   private val firebaseStorage: ChatsFirestore) {

    /**
     * As a BehaviorSubject, it replays the latest sorted list to each new subscriber.
     */
    val chatsUpdateSubject = BehaviorSubject.create<List<ProductChat>>()

    init {
        // Every sign-in state change refreshes the store listener, and signing out also clears the
        // store's persistence.
        authManager.signInStateSubject.ioSubscribe(onNext = { isSignedIn ->
            firebaseStorage.updateListener()
            if (!isSignedIn) {
                firebaseStorage.clearPersistence()
            }
        })
        firebaseStorage.chatsUpdateSubject.ioSubscribe(onNext = { unsortedChats ->
            val sorted = unsortedChats
                .filter { it.updateDate() != null }
                .sortedByDescending { it.updateDate() }
            chatsUpdateSubject.onNext(sorted.map { generateProductChat(it) })
        })
    }

    fun getChats(): Observable<List<ProductChat>> {
        return firebaseStorage.getChats().map { chats ->
            chats.map {
                // Each chat blocks on its product lookup. An exception there ends the returned
                // stream with an error.
                ProductChat(productsManager.getProduct(it.product_id).blockingFirst() as FullProduct, it)
            }
        }
    }

    /**
     * Holds the chat most recently opened by getChat or created by createChat.
     */
    var chatIt: Chat? = null

    /**
     * Lookup failures are swallowed and leave product or user null. If the current user is the
     * seller, the foreign user is the buyer's profile. Otherwise the seller's profile is fetched
     * only as a non-null check, and the product's user is used.
     */
    private fun generateProductChat(chat: Chat): ProductChat {
        var product: FullProduct? = null
        try {
            product = productsManager.getProduct(chat.product_id, true).blockingFirst() as FullProduct
        } catch (e: Exception) {}
        var user: PublicUser? = null
        try {
            user = when {
                chat.seller_id == AppPreferences.user?.id -> {
                    profilesManager.getPublicProfile(chat.buyer_id).blockingFirst()
                }
                profilesManager.getPublicProfile(chat.seller_id).blockingFirst() != null -> {
                    product?.user
                }
                else -> null
            }
        } catch (e: Exception) {}
        return ProductChat(product = product, chat = chat, foreignUser = user)
    }

    fun getChat(id: String): Single<ProductChat> {
        // Looks only in the store's cachedChats, so an id not cached there fails the Single.
        return Single.fromCallable<ProductChat> {
            val chat = firebaseStorage.cachedChats[id] ?: error(Exception("Chat not found: $id"))
            chatIt = chat
            generateProductChat(chat)
        }
    }

    fun pushMessage(chat: ProductChat, message: String) {
        firebaseStorage.sendMessage(chat.chat, message)
        // The recipient is the other party: the seller when the current user is the buyer, and the
        // buyer otherwise.
        val userId = if (AppPreferences.user?.id == chat.chat.buyer_id) {
            chat.chat.seller_id
        } else {
            chat.chat.buyer_id
        }
        // The store write above does not wait on this notification, and its failure is only
        // logged.
        chatsClient.pushMessage(userId, chat.chat.product_id, message).ioSubscribe(onSuccess = {
        }, onError = {
            Logger.e(it)
        })
    }

    fun messageStatusChange(status: String, chat: Chat, messageId: String) {
        firebaseStorage.messageStatusChange(status, chat, messageId)
    }

    fun createChat(productId: Int,
                   ownerId: Int,
                   message: String,
                   onChatCreated: (String) -> Unit): ProductChat? {
        // onChatCreated is handed to the store unchanged. A null chat from the store makes this
        // method return null.
        val chat = firebaseStorage.createChat(productId, ownerId, message, onChatCreated)
        chatIt = chat

        // A blank opening message sends no REST notification. Otherwise the product owner is
        // notified.
        if (message.isNotBlank()) {
            chatsClient.pushMessage(ownerId, productId, message).ioSubscribe(onSuccess = {
            }, onError = {
                Logger.e(it)
            })
        }

        return chat?.let { generateProductChat(it) }
    }

    fun uploadPhoto(chat: ProductChat, photo: ByteArray) : Single<ChatPhotoUploadResult>? {
        // Returns null without uploading when the foreign user is unknown. Otherwise the photo is
        // tagged with the foreign user's id.
        return chat.foreignUser?.let {
            return chatsClient.uploadPhoto(it.id, chat.chat.product_id, photo)
        }
    }

    fun deleteChats(chats: List<ProductChat>) {
        firebaseStorage.deleteChats(chats.map { it.chat })
    }

    fun clear() = firebaseStorage.clear()

    fun getMessages(chatId: String): PublishSubject<List<Message>> {
        // The listener is pointed at this chat before the shared subject is returned. Being a
        // PublishSubject, it only delivers lists emitted after subscription.
        firebaseStorage.setChatListener(chatId)
        return firebaseStorage.messagesSubject
    }

    fun resetUnread(chat: ProductChat) = firebaseStorage.resetUnread(chat.chat)

}
