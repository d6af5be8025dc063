package com.jalvozo.jalvozo.data.chats

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.model.Chat
import com.jalvozo.jalvozo.model.Message
import com.jalvozo.jalvozo.utils.FormatUtils
import com.jalvozo.jalvozo.utils.Logger
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class ChatsFirestore {

    private val CHATS_NODE = "chats"
    private val MESSAGES_NODE = "messages"

    private val TYPE_USER = "user"
    private val TYPE_SYSTEM = "system"

    val messagesSubject: PublishSubject<List<Message>> = PublishSubject.create()
    val chatsUpdateSubject: BehaviorSubject<List<Chat>> = BehaviorSubject.create()

    val cachedMessages: HashMap<String, Message> = hashMapOf()
    val cachedChats: HashMap<String, Chat> = hashMapOf()

    private var buyChatsRegistration: ListenerRegistration? = null
    private var sellChatsRegistration: ListenerRegistration? = null
    private var messagesRegistration: ListenerRegistration? = null

    fun getChats(): Observable<List<Chat>> {
        return if(cachedChats.isEmpty()) {
            Observable.empty()
        } else {
            Observable.just(cachedChats.values.toList())
        }
    }

    private fun getDatabaseRef() : FirebaseFirestore {
        return FirebaseFirestore.getInstance()
    }

    private fun getChatDocument(chatId: String): DocumentReference {
        return getDatabaseRef().collection(CHATS_NODE).document(chatId)
    }

    fun sendMessage(chat: Chat, message: String) {
        val user = AppPreferences.user ?: return
        val userId = user.id
        val chat = cachedChats.get(chat.id) ?: chat

        val message = Message(userId, message, FormatUtils.getUTCdateAsString(), TYPE_USER, "sent")
        chat.last_message = message
        chat.updated_at = FormatUtils.getUTCdateAsString()
        //the other side of the chat gets the unread message
        if(chat.isBuy()) {
            chat.seller_unread+= 1
        } else {
            chat.buyer_unread+= 1
        }
        //add message to chat
        getChatDocument(chat.id).collection(MESSAGES_NODE).add(message.asMap()).addOnCompleteListener {
            Logger.d("Message sent")
        }
        //update information about chat
        val unreadPair: Pair<String, Int> = if(chat.isBuy()) Pair("seller_unread", chat.seller_unread)
            else Pair("buyer_unread", chat.buyer_unread)
        val updateChat = mapOf("last_message" to message.asMap(),
            "updated_at" to FormatUtils.getUTCdateAsString(), unreadPair)
        getChatDocument(chat.id).update(updateChat).addOnCompleteListener { Logger.d("Chat state updated") }
        cachedChats.put(chat.id, chat)
        notifyUpdate()
    }

    fun messageStatusChange(status: String, chat: Chat, messageId: String) {
        getChatDocument(chat.id).collection(MESSAGES_NODE).document(messageId).update("status", status)
    }

    fun resetUnread(chat: Chat) {
        var chat = cachedChats.get(chat.id) ?: chat
        if(chat.isBuy()) {
            chat.buyer_unread = 0
        } else {
            chat.seller_unread = 0
        }
        val unreadPair = if(chat.isBuy()) Pair("buyer_unread", chat.buyer_unread) else Pair("seller_unread", chat.seller_unread)
        val updateChat = mapOf(unreadPair)
        getChatDocument(chat.id).update(updateChat).addOnCompleteListener { Logger.d("Chat state updated") }
        cachedChats[chat.id] = chat
        notifyUpdate()
    }

    fun createChat(productId: Int, ownerId: Int, message: String, onChatCreated: Function1<String, Unit>) : Chat? {
        val user = AppPreferences.user ?: return null
        val userId = user.id
        val chatId = productId.toString() + "-" + ownerId.toString() + "-" + userId.toString()
        if(cachedChats.containsKey(chatId)) {
            return cachedChats.get(chatId)
        }
        var firstMessage: Message? = null
        if(!message.isNullOrBlank()) {
            firstMessage = Message(userId, message, FormatUtils.getUTCdateAsString(), TYPE_USER, "sent")
        }
        val chat = Chat(chatId, productId, ownerId, userId, firstMessage,
            FormatUtils.getUTCdateAsString(), FormatUtils.getUTCdateAsString())

        chat.seller_unread = 1
        getChatDocument(chatId).set(chat.asMap()).addOnCompleteListener {
                onChatCreated(chatId)
                if(firstMessage != null) {
                    getChatDocument(chatId).collection(MESSAGES_NODE).add(firstMessage.asMap())
                            .addOnSuccessListener { Logger.d("Chat initial message added") }
                }
            }
            .addOnFailureListener { Logger.e(it) }
        cachedChats.put(chat.id, chat)
        notifyUpdate()
        return chat
    }

    fun clearPersistence() {
        getDatabaseRef().clearPersistence().addOnCompleteListener {

        }
    }

    fun clear() {
        cachedChats.clear()
        cachedMessages.clear()
        sellChatsRegistration?.remove()
        buyChatsRegistration?.remove()
        messagesRegistration?.remove()
        notifyUpdate()
    }

    fun setChatListener(chatId: String) {
        cachedMessages.clear()
        messagesSubject.onNext(cachedMessages.values.toList())
        messagesRegistration?.remove()
        messagesRegistration = getChatDocument(chatId).collection(MESSAGES_NODE).addSnapshotListener(messagesListener)
    }

    fun deleteChats(chats: List<Chat>) {
        for(chat in chats) {
            //clear from cache
            cachedChats.remove(chat.id)
            //remove chat doc
            getChatDocument(chat.id).delete()
            //remove chat messages
            getChatDocument(chat.id).collection(MESSAGES_NODE).get().addOnCompleteListener { task ->
                if(task.isSuccessful) {
                    val documents = task.result
                    getDatabaseRef().runBatch { batch ->
                        documents?.documents?.forEach {
                            batch.delete(it.reference)
                        }
                    }
                }
            }
        }
        notifyUpdate()
    }

    private val messagesListener = EventListener<QuerySnapshot> { documentSnapshot, firebaseFirestoreException ->
        documentSnapshot?.documents?.forEach { doc ->
            val msg = doc.data
            msg?.let {
                val message = Message(it)
                message.messageId = doc.id
                cachedMessages.put(doc.id, message)
            }
        }
        messagesSubject.onNext(cachedMessages.values.sortedBy {
            it.sendTime()
        })
    }

    fun updateListener() {
        clear()
        val userId = AppPreferences.user?.id ?: return
        if(userId >= 0) {
            sellChatsRegistration?.remove()
            sellChatsRegistration = buildChatsQuery("seller_id", userId).addSnapshotListener(EventListener { snapshot, exception ->
                if(exception != null) {
                    Logger.e(exception)
                }
                if(snapshot != null) {
                    updateChats(snapshot, false)
                }
            })
            buyChatsRegistration?.remove()
            buyChatsRegistration = buildChatsQuery("buyer_id", userId).addSnapshotListener(EventListener { snapshot, exception ->
                if(exception != null) {
                    Logger.e(exception)
                }
                if(snapshot != null) {
                    updateChats(snapshot, true)
                }
            })
        }
    }

    private fun buildChatsQuery(param: String, userId: Int): Query {
        return getDatabaseRef().collection(CHATS_NODE).whereEqualTo(param, userId)
    }

    private fun notifyUpdate() {
        chatsUpdateSubject.onNext(cachedChats.values.toList())
    }

    private fun cleanupChats(buys: Boolean) {
        try {
            val iter = cachedChats.keys
            val result = ArrayList<String>()
            for(key in iter) {
                if(buys) {
                    if(cachedChats[key]?.isBuy() as Boolean) {
                        result.add(key)
                    }
                } else {
                    if(!(cachedChats[key]?.isBuy() as Boolean)) {
                        result.add(key)
                    }
                }
            }
            for(key in result) {
                cachedChats.remove(key)
            }
        } catch (exception: Exception) {
            Logger.e(exception)
        }
    }

    private fun updateChats(dataSnapshot: QuerySnapshot, buys: Boolean) {
        try {
            cleanupChats(buys)
            dataSnapshot.documents.forEach {
                val value = it.data
                value?.let {
                    val chat = Chat(it)
                    cachedChats[chat.id] = chat
                }
            }
            notifyUpdate()
        } catch (exception: Exception) {
            Logger.e(exception)
        }
    }
}
