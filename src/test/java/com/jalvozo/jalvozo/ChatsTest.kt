/*
 * Robolectric tests that drive the chats tab, the chat screen and the notifications screen against
 * the Firestore and backend replacements. Each test seeds chat and message documents with putChat
 * and putMessage, builds the activities, and polls with waitUntil because Firestore listeners and
 * Rx work deliver results asynchronously. Each test then checks both the views and the stored
 * documents. The replacement Firestore outlives single tests, so seeding first removes what
 * earlier tests left. Reflection helpers at the end read the adapter's private chat list and the
 * pushes the backend recorded.
 */
package com.jalvozo.jalvozo

import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.JsonObject
import com.jalvozo.jalvozo.presentation.chat.ChatActivity
import com.jalvozo.jalvozo.presentation.chats.ChatsFragment
import com.jalvozo.jalvozo.presentation.common.LoadingDialog
import com.jalvozo.jalvozo.presentation.chats.RootChatsFragment
import com.jalvozo.jalvozo.presentation.images.ImagesActivity
import com.jalvozo.jalvozo.presentation.main.MainActivity
import com.jalvozo.jalvozo.presentation.notifications.NotificationsActivity
import com.jalvozo.jalvozo.presentation.product.info.ProductActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The chats tab, a chat, notifications (Firestore and backend replacements). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp")
class ChatsTest : AppTest() {

    @Test
    fun chatsTabSplitsPagesCountsUnreadAndOpensChat() {
        // Signs in as the account the comments below call user 1.
        signIn("+996555000001", "secret1")
        // Without this, chats from other tests where user 1 is buyer or seller would show up in
        // the exact list comparisons below.
        clearChats(1)
        // user 1 buys product 4 (seller 3) and sells product 1 (to user 3); the buy chat is the newer one
        putChat("4-3-1", product = 4, seller = 3, buyer = 1, buyerUnread = 2, sellerUnread = 5, updated = "2026-12-11T10:00:00.000Z")
        // This chat's update time is older, so it must come second on the all-chats page.
        putChat("1-1-3", product = 1, seller = 1, buyer = 3, buyerUnread = 4, sellerUnread = 1, updated = "2026-12-10T10:00:00.000Z")
        // setup() takes MainActivity through create, start and resume, so its fragments exist
        // before they are looked up.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selects the third main page, which the next line expects to hold exactly one
        // RootChatsFragment; single() throws on none or several.
        main.findViewById<ViewPager>(R.id.mainViewPager).currentItem = 2
        val root = main.supportFragmentManager.fragments.filterIsInstance<RootChatsFragment>().single()
        // Page 0 holds every chat of the user, newest first.
        waitUntil { ids(page(root, 0)) == listOf("4-3-1", "1-1-3") }
        // Page 1 keeps only chats where the user is the buyer: user 1 buys in 4-3-1 and sells in
        // 1-1-3.
        assertEquals(listOf("4-3-1"), ids(page(root, 1)))
        // Page 2 is checked only after it becomes current, and the wait gives its list time to
        // fill.
        root.requireView().findViewById<ViewPager>(R.id.chatsViewPager).currentItem = 2
        // Page 2 keeps only chats where the user is the seller.
        waitUntil { ids(page(root, 2)) == listOf("1-1-3") }
        // the badge sums the user's own side of each chat: 2 as buyer + 1 as seller
        assertEquals(3, main.findViewById<BottomNavigationView>(R.id.mainBottomNav).getBadge(R.id.nav_chats)?.number)

        // Back to the all-chats page before the first row is clicked.
        root.requireView().findViewById<ViewPager>(R.id.chatsViewPager).currentItem = 0
        // The click needs a bound view holder, not just an adapter item.
        waitUntil { page(root, 0).findViewHolderForAdapterPosition(0) != null }
        // Row 0 is the newest chat, 4-3-1.
        page(root, 0).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // nextStartedActivity removes the intent from the shadow's queue, so the next call at 69
        // sees only what the toolbar click starts.
        val chat = shadowOf(main).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertEquals("4-3-1", chat.getStringExtra("chat_id"))

        // On the chats root the left toolbar action opens the notifications screen.
        root.requireView().findViewById<View>(R.id.toolbar_left_action).performClick()
        assertEquals(NotificationsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun chatsTabDeletesSelectedChats() {
        // User 3 buys in 7-2-3 and sells in 2-3-2, so the chats sit on both sides.
        signIn("+996555000003", "secret3")
        clearChats(3)
        putChat("2-3-2", product = 2, seller = 3, buyer = 2, updated = "2026-12-11T10:00:00.000Z")
        putChat("7-2-3", product = 7, seller = 2, buyer = 3, updated = "2026-12-10T10:00:00.000Z")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<ViewPager>(R.id.mainViewPager).currentItem = 2
        val root = main.supportFragmentManager.fragments.filterIsInstance<RootChatsFragment>().single()
        waitUntil { ids(page(root, 0)).containsAll(listOf("2-3-2", "7-2-3")) }
        // The position is read from the current order so the long press hits the older chat
        // wherever it sits.
        val position = ids(page(root, 0)).indexOf("7-2-3")
        waitUntil { page(root, 0).findViewHolderForAdapterPosition(position) != null }

        // A long press enters selection mode, which renames the toolbar to the deletion title.
        longPress(page(root, 0), page(root, 0).findViewHolderForAdapterPosition(position)!!.itemView)
        assertEquals(main.getString(R.string.action_deletion), root.requireView().findViewById<TextView>(R.id.toolbar_title).text)
        // a newer chat comes in above the selected one, which then deletes alone
        putChat("1-1-3", product = 1, seller = 1, buyer = 3, updated = "2026-12-12T10:00:00.000Z")
        // The new chat shifts the selected one down a row, so deletion has to follow the chat, not
        // the adapter position.
        waitUntil { ids(page(root, 0)).firstOrNull() == "1-1-3" }
        // In selection mode the right action asks for confirmation; the dialog's positive button
        // confirms it.
        root.requireView().findViewById<View>(R.id.toolbar_right_action).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Only the selected chat leaves the list.
        waitUntil { !ids(page(root, 0)).contains("7-2-3") }
        // The unselected chat and the one added during selection stay.
        assertTrue(ids(page(root, 0)).containsAll(listOf("2-3-2", "1-1-3")))
        // The Firestore document is removed too, not just the row.
        assertFalse(chatDoc("7-2-3").get().result.exists())
        // After deletion the toolbar title returns to the plain chats title.
        assertEquals(main.getString(R.string.chats_title), root.requireView().findViewById<TextView>(R.id.toolbar_title).text)
    }

    /** Opens chat [id] once the chats list has it, and waits until its five rows (messages and dividers) are laid out. */
    private fun openChat(id: String): ChatActivity {
        // The screen is opened only after the chats manager's subject lists the chat.
        waitUntil { App.chatsManager.chatsUpdateSubject.value?.any { it.chat.id == id } == true }
        // The chat is chosen by the chat_id extra on the intent appIntent builds.
        val chat = Robolectric.buildActivity(ChatActivity::class.java, appIntent(ChatActivity::class.java).putExtra("chat_id", id))
            .setup().get()
        val recycler = chat.findViewById<RecyclerView>(R.id.chatMessagesRecycler)
        // Both callers seed three messages over two days, giving 2 date dividers plus 3 messages,
        // so 5 rows; row 4 is the last to bind.
        waitUntil { recycler.adapter!!.itemCount == 5 && recycler.findViewHolderForAdapterPosition(4) != null }
        return chat
    }

    @Test
    fun chatShowsHeaderAndOrderedMessagesSendsTextAndPhotoAndResetsUnread() {
        signIn("+996555000001", "secret1")
        // User 1 is the buyer here with 2 unread messages, so opening the chat must set
        // buyer_unread to 0.
        putChat("5-2-1", product = 5, seller = 2, buyer = 1, buyerUnread = 2, updated = "2026-12-12T08:00:00.000Z")
        // ids out of time order: the screen must order by send time
        putMessage("5-2-1", "m1", 2, "Ещё продаёте?", "2026-12-12T08:00:00.000Z")
        putMessage("5-2-1", "m2", 1, "Добрый день", "2026-12-10T09:00:00.000Z")
        putMessage("5-2-1", "m3", 2, "Да, в наличии", "2026-12-10T10:00:00.000Z")

        // m2 and m3 fall on one day and m1 on a later day, which gives the five rows openChat
        // waits for.
        val chat = openChat("5-2-1")
        val recycler = chat.findViewById<RecyclerView>(R.id.chatMessagesRecycler)
        // The title shows the partner, the seller (user 2), because user 1 is the buyer.
        assertEquals("Нурлан Токтогулов", chat.findViewById<TextView>(R.id.chatTitle).text.toString())
        assertEquals("Новый, в упаковке.", chat.findViewById<TextView>(R.id.chatProductTitle).text.toString())
        // divider, two messages of the 10th, divider, the message of the 12th
        assertEquals(listOf(1, 0, 0, 1, 0), (0 until 5).map { recycler.adapter!!.getItemViewType(it) })
        // Positions 1, 2 and 4 skip the dividers at 0 and 3 and list m2, m3, m1: ordered by send
        // time, not by id.
        assertEquals(listOf("Добрый день", "Да, в наличии", "Ещё продаёте?"),
            listOf(1, 2, 4).map { recycler.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.message_text).text.toString() })
        // the partner's messages are marked read, the user's own unread counter is reset
        waitUntil { messages("5-2-1").filter { it["sender_id"] == 2L }.all { it["status"] == "read" } }
        // Firestore returns whole numbers as Long, hence 0L, and only the user's own counter is
        // compared.
        assertEquals(0L, chatDoc("5-2-1").get().result.get("buyer_unread"))

        chat.findViewById<EditText>(R.id.chatMessageInput).setText("Беру")
        // Sending writes a message document with sender_id 1 and text from the input.
        chat.findViewById<View>(R.id.chatMessageSend).performClick()
        waitUntil { messages("5-2-1").any { it["text"] == "Беру" && it["sender_id"] == 1L } }
        // The input is emptied once the message is sent.
        assertEquals("", chat.findViewById<EditText>(R.id.chatMessageInput).text.toString())
        // The partner's counter goes from 0 to 1 for the one new message.
        assertEquals(1L, chatDoc("5-2-1").get().result.get("seller_unread"))
        // The push names the recipient (user 2) and product 5; the recorded JSON holds them as
        // strings, hence asString.
        waitUntil { backendPushes().any { it["message"]?.asString == "Беру" && it["user"]?.asString == "2" && it["product"]?.asString == "5" } }

        (chat as ChatActivity).viewModel.uploadPhoto(byteArrayOf(1, 2, 3, 4))
        // An uploaded photo is stored as a message whose text is a media URL, not as a separate
        // field.
        waitUntil { messages("5-2-1").any { it["text"].toString().startsWith("http") && it["text"].toString().contains("/media/") } }
    }

    @Test
    fun firstMessageFromTheProductPageCreatesTheChat() {
        signIn("+996555000001", "secret1")
        // Messages go before the chat document so no earlier messages are left under the chat that
        // gets recreated.
        chatDoc("7-2-1").collection("messages").get().result.documents.forEach { it.reference.delete() }
        chatDoc("7-2-1").delete()
        // Only product_id is passed, so the screen must find the seller itself and start without a
        // chat document.
        val chat = Robolectric.buildActivity(ChatActivity::class.java, appIntent(ChatActivity::class.java).putExtra("product_id", 7))
            .setup().get()
        // The seller's name in the title shows the product and its owner have loaded before the
        // input is used.
        waitUntil { chat.findViewById<TextView>(R.id.chatTitle).text.toString() == "Нурлан Токтогулов" }
        chat.findViewById<EditText>(R.id.chatMessageInput).setText("Когда можно приехать?")
        chat.findViewById<View>(R.id.chatMessageSend).performClick()
        // The first send creates the chat document, named product-seller-buyer as in putChat's
        // ids: product 7, seller 2, buyer 1.
        waitUntil { chatDoc("7-2-1").get().result.exists() && messages("7-2-1").isNotEmpty() }
        val doc = chatDoc("7-2-1").get().result
        // The new chat counts the one message as unread for the seller (1) and none for the buyer
        // (0).
        assertEquals(listOf(7L, 2L, 1L, 1L, 0L), listOf("product_id", "seller_id", "buyer_id", "seller_unread", "buyer_unread").map { doc.get(it) })
        assertEquals("Когда можно приехать?", messages("7-2-1").single()["text"])
        // As with later messages, the first one also pushes to the seller, user 2.
        waitUntil { backendPushes().any { it["message"]?.asString == "Когда можно приехать?" && it["user"]?.asString == "2" } }
        val recycler = chat.findViewById<RecyclerView>(R.id.chatMessagesRecycler)
        // One date divider plus the one message.
        waitUntil { recycler.adapter!!.itemCount == 2 }
        // The loading dialog shown while the chat is created is dismissed afterwards.
        waitUntil { chat.supportFragmentManager.fragments.none { it is LoadingDialog } }
    }

    @Test
    fun tappingAPhotoInAChatOpensThatPhoto() {
        // User 3 is the buyer, so messages from user 2 come from the partner.
        signIn("+996555000003", "secret3")
        putChat("5-2-3", product = 5, seller = 2, buyer = 3, updated = "2026-12-12T08:00:00.000Z")
        putMessage("5-2-3", "a", 3, "http://127.0.0.1/media/chat/a.png", "2026-12-10T09:00:00.000Z")
        putMessage("5-2-3", "b", 2, "Получил", "2026-12-10T09:30:00.000Z")
        // Rows become: divider, a, b, divider, c.
        putMessage("5-2-3", "c", 2, "http://127.0.0.1/media/chat/c.png", "2026-12-12T08:00:00.000Z")
        val chat = openChat("5-2-3")
        val recycler = chat.findViewById<RecyclerView>(R.id.chatMessagesRecycler)
        // adapter position 4 is photo "c" (after two date dividers)
        recycler.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        // Tapping a photo message starts ImagesActivity.
        val images = shadowOf(chat).nextStartedActivity
        assertEquals(ImagesActivity::class.java.name, images.component!!.className)
        val extras = images.extras!!
        // The single string-array extra is read without relying on its key.
        val list = extras.keySet().mapNotNull { extras.getStringArray(it) }.single().toList()
        // Likewise, the one Int extra is the start index.
        val index = extras.keySet().map { extras.get(it) }.filterIsInstance<Int>().single()
        // Only photo messages are listed, in send order; text message b is left out.
        assertEquals(listOf("http://127.0.0.1/media/chat/a.png", "http://127.0.0.1/media/chat/c.png"), list)
        // Index 1 is c within that two-photo list, not its adapter position 4.
        assertEquals(1, index)
    }

    @Test
    fun notificationsListReadOnTapOpenTargetsAndDelete() {
        signIn("+996555000001", "secret1")
        putChat("1-1-3", product = 1, seller = 1, buyer = 3, sellerUnread = 1, updated = "2026-12-10T10:00:00.000Z")
        putMessage("1-1-3", "q", 3, "Торг уместен?", "2026-12-10T10:00:00.000Z")
        // Waiting for the chat in the chats manager means the target chat is already known when
        // the notification opens it.
        waitUntil { App.chatsManager.chatsUpdateSubject.value?.any { it.chat.id == "1-1-3" } == true }
        val activity = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.notificationsRecycler)
        // Two notifications are expected, and row 1 must be bound before later clicks on it.
        waitUntil { recycler.adapter!!.itemCount == 2 && recycler.findViewHolderForAdapterPosition(1) != null }

        // newest first: 2 "stared" by user 3 on product 1 (unread), then 1 "activated" product 3
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Row 0's notification opens a chat by product and partner rather than by chat id.
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        // Product 1, where user 1 is the seller.
        assertEquals(1, chat.getIntExtra("product_id", 0))
        // The partner is the buyer, user 3, who sent the question.
        assertEquals(3, chat.getIntExtra("user_id", 0))
        // Tapping marks notification 2 read on the server; this wait allows a longer 5 s timeout.
        waitUntil(timeoutMs = 5_000) { notifications().single { it.id == 2 }.isRead }
        // the seller's chat with the sender opens, with its messages
        val chatScreen = Robolectric.buildActivity(ChatActivity::class.java, chat).setup().get()
        // One divider plus the single question message seeded above.
        waitUntil { chatScreen.findViewById<RecyclerView>(R.id.chatMessagesRecycler).adapter!!.itemCount == 2 }
        // As the seller, user 1 sees the buyer's name in the title.
        assertEquals("Айгуль Мамбетова", chatScreen.findViewById<TextView>(R.id.chatTitle).text.toString())

        // Row 1, the product notification, opens the product page instead of a chat.
        recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(ProductActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // A long press selects row 1; the right toolbar action then deletes the selection after
        // confirmation.
        longPress(recycler, recycler.findViewHolderForAdapterPosition(1)!!.itemView)
        activity.findViewById<View>(R.id.toolbar).findViewById<View>(R.id.toolbarRightAction).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The adapter drops the row first; the server list is checked separately below.
        waitUntil { recycler.adapter!!.itemCount == 1 }
        // On the server only notification 2 remains.
        waitUntil(timeoutMs = 5_000) { notifications().map { it.id } == listOf(2) }
    }
}

/**
 * Every chat helper below reaches the same document through this path in the chats collection.
 */
private fun chatDoc(id: String) = FirebaseFirestore.getInstance().collection("chats").document(id)

/** Removes the chats [user] takes part in, left by other tests (Firestore's replacement lives as long as the JVM). */
private fun clearChats(user: Int) {
    // A user can sit on either side of a chat, so both fields are queried and each match is
    // deleted.
    for (side in listOf("buyer_id", "seller_id")) {
        FirebaseFirestore.getInstance().collection("chats").whereEqualTo(side, user).get().result.documents.forEach { it.reference.delete() }
    }
    // The condition is already true; the call relies on waitUntil's own processing rather than on
    // its check.
    waitUntil { true }
}

/**
 * Writes one chat document whose unread counters default to 0 and whose created and updated times
 * are the same value.
 */
private fun putChat(id: String, product: Int, seller: Int, buyer: Int, buyerUnread: Int = 0, sellerUnread: Int = 0, updated: String) {
    // messages other tests left in this chat go first
    chatDoc(id).collection("messages").get().result.documents.forEach { it.reference.delete() }
    // set replaces the whole document, so fields from an earlier run of the same id do not
    // survive.
    chatDoc(id).set(hashMapOf<String, Any?>("id" to id, "product_id" to product, "seller_id" to seller, "buyer_id" to buyer,
        "buyer_unread" to buyerUnread, "seller_unread" to sellerUnread, "last_message" to null, "created_at" to updated, "updated_at" to updated))
    // As in clearChats, waitUntil runs with a condition that is already true.
    waitUntil { true }
}

/**
 * Writes a message with status sent, so a test can see it change to read once the chat is opened.
 */
private fun putMessage(chat: String, id: String, sender: Int, text: String, time: String) {
    chatDoc(chat).collection("messages").document(id)
        .set(hashMapOf("sender_id" to sender, "text" to text, "send_time" to time, "type" to "user", "status" to "sent"))
}

/**
 * Returns each message's field map; the order is Firestore's, not send time.
 */
private fun messages(chat: String): List<Map<String, Any>> =
    chatDoc(chat).collection("messages").get().result.documents.map { it.data }

/**
 * Finds the ChatsFragment whose page argument matches; single() throws if that page's fragment
 * does not exist yet.
 */
private fun page(root: RootChatsFragment, page: Int): RecyclerView =
    root.childFragmentManager.fragments.filterIsInstance<ChatsFragment>().single { it.arguments?.getInt("page") == page }
        .requireView().findViewById(R.id.recycler)

/**
 * Maps each adapter position to a chat id by reading the adapter's private chats list through
 * reflection.
 */
private fun ids(recycler: RecyclerView): List<String> {
    return (0 until (recycler.adapter?.itemCount ?: 0)).map { position ->
        val chats = recycler.adapter!!.javaClass.getDeclaredField("chats").apply { isAccessible = true }.get(recycler.adapter) as List<*>
        (chats[position] as com.jalvozo.jalvozo.model.ProductChat).chat.id
    }
}

private fun notifications() = App.notificationsManager.getNotifications().blockingGet().results

/** A long press on [row] as the selection library sees it. */
private fun longPress(recycler: RecyclerView, row: View) {
    // The row is a direct child of the list, so its centre in parent coordinates is also a point
    // on the list.
    val x = row.left + row.width / 2f
    val y = row.top + row.height / 2f
    // Both events share this down time, so they form one gesture.
    val down = SystemClock.uptimeMillis()
    recycler.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
    // The main looper's clock moves past the long-press timeout plus 100 ms, letting the
    // long-press detection fire.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
    // CANCEL ends the gesture without the tap an UP event could count as a click.
    recycler.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, x, y, 0))
    // Lets the selection change settle through waitUntil before the caller checks the toolbar.
    waitUntil { true }
}

/** The pushes the backend replacement recorded (POST /chat/v1/send_message/). */
@Suppress("UNCHECKED_CAST")
private fun backendPushes(): List<JsonObject> {
    // get(null) reads a static field holding the running server.
    val server = BackendServer::class.java.getDeclaredField("running").apply { isAccessible = true }.get(null)
    val store = server.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(server)
    // The list is copied while holding the store's monitor, so the result does not change as later
    // pushes arrive.
    return synchronized(store) { (store.javaClass.getDeclaredField("messages").apply { isAccessible = true }.get(store) as List<JsonObject>).toList() }
}
