package com.jalvozo.jalvozo.presentation.main

import com.jalvozo.jalvozo.utils.Logger

object IntentHandler {
    val RESET_PASS_REQUEST_CODE = 198

    fun handleIntent(activity: MainActivity) {
        val intent = activity.intent
        try {
            // Only intents carrying a "type" extra count as a push; any other launch passes
            // through untouched.
            if (intent.getStringExtra("type") != null) {
                val sellerId = intent.getIntExtra("seller", -1)
                val buyerId = intent.getIntExtra("buyer", -1)
                val productId = intent.getIntExtra("product", -1)
                // A missing "product" extra reads as -1, so such pushes go to handlePush instead
                // of a chat.
                if (productId > 0) {
                    activity.toChat(sellerId, buyerId, productId)
                } else {
                    activity.handlePush()
                }

                activity.getIntent().extras?.clear()
            }
        } catch (e: Exception) {
            Logger.e(e)
        }
    }
}
