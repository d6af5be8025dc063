/*
 * Bundles a chat with a nullable product and a foreignUser that defaults to null.
 */
package com.jalvozo.jalvozo.model

data class ProductChat(
    val product: FullProduct?,
    val chat: Chat,
    val foreignUser: PublicUser? = null
)
