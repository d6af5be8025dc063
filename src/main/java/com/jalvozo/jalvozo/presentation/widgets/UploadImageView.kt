/*
 * A rounded dark card that shows one remote image along with a delete button, an empty placeholder
 * and a loading indicator. loadImage fetches a URL with Glide, and its listener decides which of
 * these views are visible once the request ends. clearImage restores the empty state by hand. No
 * method here changes isLoading, so callers set it themselves.
 */
package com.jalvozo.jalvozo.presentation.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.utils.dp
import com.jalvozo.jalvozo.utils.inflate
import com.jalvozo.jalvozo.utils.visible
import kotlinx.android.synthetic.main.view_upload_image.view.*

class UploadImageView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    CardView(context, attributeSet, defStyle) {

    init {
        inflate(R.layout.view_upload_image, true)
        radius = dp(8f).toFloat()
        elevation = 0f
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.darkGrey))
    }

    // True only when the placeholder is visible and the image is hidden. Because loadImage shows
    // the image before the request finishes, this reads false while a load is pending.
    val isEmpty
        get() = uploadImageEmpty.visible && !uploadImage.visible

    var isLoading: Boolean
        get() = uploadImageLoading.visible
        set(value) {
            uploadImageLoading.visible = value
        }

    fun deleteClickListener(onDelete: (View) -> Unit) {
        uploadImageDelete.setOnClickListener {
            // The callback receives this card rather than the delete button, so one handler can
            // tell several upload views apart.
            onDelete(this)
        }
    }

    fun loadImage(url: String) {
        uploadImage.visible = true
        Glide.with(this)
            .load(url)
            .centerCrop()
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
                ): Boolean {
                    uploadImageEmpty.visible = true
                    uploadImageDelete.visible = false
                    uploadImage.visible = false
                    // Returning true marks the failure as handled, so Glide does not pass it on to
                    // the target.
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    uploadImageEmpty.visible = resource == null
                    uploadImageDelete.visible = resource != null
                    uploadImage.visible = resource != null
                    // Returning true below stops Glide from setting the drawable on the target, so
                    // this line is what puts the image on screen.
                    uploadImage.setImageDrawable(resource)
                    return true
                }
            }).into(uploadImage)
    }

    fun clearImage() {
        uploadImageEmpty.visible = true
        uploadImageDelete.visible = false
        uploadImage.visible = false
        uploadImage.setImageDrawable(null)
    }
}
