/*
 * Kotlin extensions that load remote images with Glide, either into an image view or, from a
 * context, into a bitmap callback; most view loaders go through loadImage and differ only in the
 * drawable they pass.
 */
package com.jalvozo.jalvozo.utils.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jalvozo.jalvozo.R

fun ImageView.loadAvatar(url: String, whitePlaceholder: Boolean = false) {
    val placeholder = if (whitePlaceholder) R.drawable.ic_profile_circle_white else R.drawable.ic_profile_circle
    loadImage(url, placeholder)
}

fun ImageView.loadPhoto(url: String) = loadImage(url, R.drawable.ic_photo_placeholder)

fun ImageView.loadPhotoForChats(url: String){
    Glide
        .with(this)
        .load(url)
        .placeholder(R.drawable.ic_photo_placeholder)
        .centerCrop()
        .error(R.drawable.ic_photo_placeholder).into(this)
}

fun ImageView.loadBanner(url: String, defaultBanner: Int = R.drawable.bg_user_profile) = loadImage(url, defaultBanner)

/**
 * onReady runs only when the bitmap is ready; on failure nothing is called back, so callers get no
 * error signal.
 */
fun Context.loadBitmap(url: String, onReady: (bitmap: Bitmap) -> Unit) {
    Glide.with(this)
        .asBitmap()
        .load(url)
        .into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                onReady.invoke(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }

        })
}

/**
 * The photo placeholder shows while loading for every caller, and placeholderRes is used only if
 * the load fails. So loadAvatar and loadBanner differ from loadPhoto only on error.
 */
fun ImageView.loadImage(url: String, placeholderRes: Int) {
    Glide.with(this)
        .load(url)
        .placeholder(R.drawable.ic_photo_placeholder)
        .error(placeholderRes)
        .into(this)
}
