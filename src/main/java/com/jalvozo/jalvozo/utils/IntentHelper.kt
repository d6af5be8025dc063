/*
 * Each public function checks its input, builds a URI and goes through openUrl or start. start is
 * the single place where activities are launched and a missing handler is logged.
 */
package com.jalvozo.jalvozo.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens contacts in other apps. A missing value or an intent no app handles does nothing.
 */
object IntentHelper {

    fun openCall(context: Context, phone: String?) {
        if (phone.isNullOrBlank()) return
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call. The
        // phone string is used as given.
        start(context, Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }

    fun openWhatsApp(context: Context, phone: String?) {
        if (phone.isNullOrBlank()) return
        // Only digits are kept, so "+996 555 12-34" becomes wa.me/9965551234.
        openUrl(context, "https://wa.me/${phone.filter { it.isDigit() }}")
    }

    fun openTelegram(context: Context, name: String?) {
        if (name.isNullOrBlank()) return
        // One leading "@" is removed, so "@shop" and "shop" open the same profile.
        openUrl(context, "https://t.me/${name.removePrefix("@")}")
    }

    fun openInstagram(context: Context, name: String?) {
        if (name.isNullOrBlank()) return
        openUrl(context, "https://instagram.com/${name.removePrefix("@")}")
    }

    fun openFacebook(context: Context, name: String?) {
        if (name.isNullOrBlank()) return
        // Unlike Telegram and Instagram, the name is used unchanged, with no "@" stripping.
        openUrl(context, "https://facebook.com/$name")
    }

    fun openWebsite(context: Context, url: String?) {
        if (url.isNullOrBlank()) return
        openUrl(context, if (url.startsWith("http")) url else "http://$url")
    }

    fun openAddress(context: Context, address: String?) {
        if (address.isNullOrBlank()) return
        // A geo URI at 0,0 with the address as an encoded query, so spaces and other characters
        // survive.
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=${Uri.encode(address)}")))
    }

    /**
     * The link carries product_id, which MainActivity's deep link handling opens.
     */
    fun shareProduct(context: Context, id: Int, title: String, description: String?) {
        // listOfNotNull drops a null description, giving either title, description and link, or
        // title and link, each on its own line.
        val text = listOfNotNull(title, description, "http://marketplace.example/openapp?product_id=$id")
            .joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, text)
        }
        // The chooser is titled with the product title.
        start(context, Intent.createChooser(intent, title))
    }

    private fun openUrl(context: Context, url: String) {
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Only ActivityNotFoundException is caught and logged; any other exception reaches the caller.
     */
    private fun start(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.e(e)
        }
    }
}
