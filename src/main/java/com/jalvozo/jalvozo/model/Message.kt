/*
 * Represents one chat message, built empty, from a key-value map or from explicit values, and
 * written back to a map by asMap. The map constructor and asMap use the same five keys, and
 * messageId is in neither.
 */
package com.jalvozo.jalvozo.model

import com.google.gson.annotations.SerializedName
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.utils.FormatUtils
import java.util.Date
import java.util.UUID

class Message {

    /**
     * Returns a new random UUID on every read, so it never stays the same for one message.
     */
    val getUniqueKey get() = UUID.randomUUID().toString()

    var text: String = ""
    @SerializedName("send_time")  var send_time: String = ""
    var type: String = ""
    var status: String = ""
    var messageId: String = ""
    @SerializedName("sender_id") var sender_id: Int = 0

    constructor()

    constructor(data: Map<String, Any>) {
        // A missing or non-numeric sender_id becomes -1, and a missing text key becomes the string
        // "null".
        this.sender_id = data["sender_id"].toString().toIntOrNull() ?: -1
        this.text      = data["text"].toString()
        this.send_time = data["send_time"].toString()
        this.type      = data["type"].toString()
        this.status    = data["status"].toString()
    }

    constructor(sender_id: Int, text: String, send_time: String, type: String, status: String) {
        this.sender_id = sender_id
        this.text      = text
        this.send_time = send_time
        this.type      = type
        this.status    = status
    }

    fun sendTime(): Date {
        return FormatUtils.getUTCdateAsDate(send_time)!!
    }

    /**
     * This is false when no user is signed in, since null never equals an Int.
     */
    fun isMy(): Boolean = sender_id == AppPreferences.user?.id

    fun asMap(): Map<String, Any?> = mapOf(
        "sender_id" to sender_id,
        "text"      to text,
        "send_time" to send_time,
        "type"      to type,
        "status"    to status
    )

}
