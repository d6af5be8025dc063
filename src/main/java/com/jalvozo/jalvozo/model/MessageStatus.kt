/*
 * Groups the string values for a message's status, covering upload, sending, delivery, reading and
 * removal.
 */
package com.jalvozo.jalvozo.model

object MessageStatus {
    const val NOT_UPLOADED  = "not_uploaded"
    const val UPLOADING     = "uploading"
    const val SENT          = "sent"
    const val DELIVERED     = "delivered"
    const val READ          = "read"
    const val REMOVED       = "removed"
    const val SENDING       = "sending"
}
