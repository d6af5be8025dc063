/*
 * Models a buyer–seller conversation about a product. Gson can fill it from JSON, or the map
 * constructor can build it, and asMap writes it back out with the same keys. Unread counters are
 * kept separately for each side. isBuy checks whether the stored user is the buyer. updateDate
 * parses updated_at through FormatUtils as a UTC date.
 */
package com.jalvozo.jalvozo.model

import com.google.gson.annotations.SerializedName
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.utils.FormatUtils
import java.util.Date

class Chat() {
    var id: String = ""
    @SerializedName("created_at") var created_at: String = ""
    @SerializedName("update_at") var updated_at: String = ""
    @SerializedName("product_id") var product_id: Int = 0
    @SerializedName("seller_id") var seller_id: Int = 0
    @SerializedName("buyer_id") var buyer_id: Int = 0
    @SerializedName("last_message") var last_message: Message? = null
    var seller_unread = 0
    @SerializedName("buyer_unread") var buyer_unread = 0

    fun updateDate(): Date? = FormatUtils.getUTCdateAsDate(updated_at)

    /**
     * Returns false when no user is stored, so a signed-out state never counts as the buyer.
     */
    fun isBuy(): Boolean {
        val buyerId = buyer_id
        val userId = AppPreferences.user?.id
        return userId != null && buyerId == userId
    }

    @Suppress("ConvertSecondaryConstructorToPrimary")
    constructor(data: Map<String, Any?>) : this() {
        this.id = data["id"].toString()
        this.product_id = data["product_id"].toString().toIntOrNull() ?: -1
        this.seller_id = data["seller_id"].toString().toIntOrNull() ?: -1
        this.seller_unread = data["seller_unread"].toString().toIntOrNull() ?: 0
        this.buyer_id = data["buyer_id"].toString().toIntOrNull() ?: -1
        this.buyer_unread = data["buyer_unread"].toString().toIntOrNull() ?: 0
        // A last_message value that is not a map gives null rather than throwing.
        this.last_message = if (data.containsKey("last_message")) (data["last_message"] as? Map<String, Any>)?.let { Message(it) } else null
        this.created_at = data["created_at"].toString()
        this.updated_at = data["updated_at"].toString()
    }

    /**
     * Uses the same keys the map constructor reads, so the output can be fed back into it.
     */
    fun asMap(): Map<String, Any?> = hashMapOf(
        "id" to id,
        "product_id" to product_id,
        "seller_id" to seller_id,
        "seller_unread" to seller_unread,
        "buyer_id" to buyer_id,
        "buyer_unread" to buyer_unread,
        "last_message" to last_message?.asMap(),
        "created_at" to created_at,
        "updated_at" to updated_at
    )

    /**
     * Leaves both unread counters at 0.
     */
    constructor(id: String, product_id: Int, seller_id: Int, buyer_id: Int, last_message: Message?, created_at: String, updated_at: String): this() {
        this.id = id
        this.product_id = product_id
        this.seller_id = seller_id
        this.buyer_id = buyer_id
        this.last_message = last_message
        this.created_at = created_at
        this.updated_at = updated_at
    }
}
