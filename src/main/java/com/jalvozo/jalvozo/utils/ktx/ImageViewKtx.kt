/*
 * Loads source into this ImageView with Glide, scoped to the view.
 */
package com.jalvozo.jalvozo.utils.ktx

import android.widget.ImageView

import com.bumptech.glide.Glide

fun ImageView.glide(source: String?) {
    Glide.with(this).load(source).into(this)
}
