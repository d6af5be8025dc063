/*
 * Routes a launch intent that carries a "type" extra: a positive product id opens the chat,
 * anything else goes to general push handling, and the extras are then emptied.
 */
package com.jalvozo.jalvozo.presentation.main

import android.os.Bundle
import com.jalvozo.jalvozo.utils.Logger

object IntentHandler {
    val RESET_PASS_REQUEST_CODE = 198

    fun handleIntent(activity: MainActivity) {
        val intent = activity.intent
        try {
            if (intent.getStringExtra("type") != null) {
                // Push payloads carry their values as strings
                val sellerId = intent.extras?.get("seller")?.toString()?.toIntOrNull() ?: -1
                val buyerId = intent.extras?.get("buyer")?.toString()?.toIntOrNull() ?: -1
                val productId = intent.extras?.get("product")?.toString()?.toIntOrNull() ?: -1
                // Missing or unparsable ids become -1, so a product of "abc" or "0" goes to
                // handlePush.
                if (productId > 0) {
                    activity.toChat(sellerId, buyerId, productId)
                } else {
                    activity.handlePush()
                }

                // With the extras replaced, "type" reads null, so a repeat call does nothing.
                activity.getIntent().replaceExtras(Bundle())
            }
        } catch (e: Exception) {
            Logger.e(e)
        }
    }
}
