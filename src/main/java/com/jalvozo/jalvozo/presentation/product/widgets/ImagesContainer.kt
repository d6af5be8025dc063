/*
 * Shows eleven image slots: one large slot, then ten small ones. Clicking an empty slot reports
 * its index to the pick listener, and a delete click on a filled slot reports its index to the
 * delete listener. `bind` must be called first, because the listeners and the upload handler start
 * as null and clicks or uploads do nothing until then. `setImages` refills the slots in order, and
 * `addImage` fills the first empty slot and starts its upload.
 */
package com.jalvozo.jalvozo.presentation.product.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.presentation.product.ImageUploadHandler
import com.jalvozo.jalvozo.presentation.widgets.UploadImageView
import com.jalvozo.jalvozo.utils.image.ImageUtils
import com.jalvozo.jalvozo.utils.image.compress
import com.jalvozo.jalvozo.utils.inflate
import com.jalvozo.jalvozo.utils.isValidIndex
import com.jalvozo.jalvozo.utils.setVisible
import io.reactivex.Single
import kotlinx.android.synthetic.main.view_add_product_images.view.*

class ImagesContainer @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attributeSet, defStyle) {

    private var pickImageListener: ((Int) -> Unit?)? = null
    private var deleteImageListener: ((Int) -> Unit?)? = null
    private var imageUploadHandler: ImageUploadHandler? = null

    init {
        inflate(R.layout.view_add_product_images, true)

        // A slot's position is its index in `imageViews`, so the same index is used for picking,
        // deleting and loading.
        imageViews.forEach { imageView ->
            imageView.setOnClickListener { view ->
                val position = imageViews.indexOfFirst { it == view }
                if (imageViews[position].isEmpty) {
                    pickImageListener?.invoke(position)
                }
            }
            imageView.deleteClickListener { view ->
                val position = imageViews.indexOfFirst { it == view }
                // Delete clicks on an empty slot are ignored, so the delete listener only gets
                // indices of slots that show an image.
                if (imageViews[position].isEmpty.not()) {
                    deleteImageListener?.invoke(position)
                }
            }
        }
    }

    // The list is rebuilt on each access, and its order fixes the indices: `imagesBig` is 0,
    // `image1` is 1, and so on up to `image10` at 10.
    private val imageViews: List<UploadImageView>
        get() = listOf(imagesBig, image1, image2, image3, image4, image5, image6, image7, image8, image9, image10)

    fun bind(imageUploadHandler: ImageUploadHandler, imagePickListener: (Int) -> Unit, imageDeleteListener: (Int) -> Unit) {
        this.imageUploadHandler = imageUploadHandler
        this.pickImageListener = imagePickListener
        this.deleteImageListener = imageDeleteListener
    }

    // Clears every slot first, so stale images never stay. Then image N goes to slot N, and images
    // past index 10 are dropped by the `isValidIndex` check.
    fun setImages(images: List<String>, showAddImage: Boolean = false) {
        imageViews.forEach { it.clearImage() }
        images.forEachIndexed { index, item ->
            if (imageViews.isValidIndex(index) && imageViews[index].isEmpty) {
                imageViews[index].loadImage(item)
            }
        }
        // When `showAddImage` is true, each slot that stayed empty is hidden.
        if (showAddImage) {
            imageViews.forEach {
                if (it.isEmpty) it.setVisible(false)
            }
        }
    }

    // Fills only the first empty slot. For example, with slots 0 to 2 filled, the URL goes to slot
    // 3. If no slot is empty, nothing happens.
    fun addImage(url: String) {
        imageViews.forEach { imageView ->
            if (imageView.isEmpty) {
                imageView.isLoading = true
                imageView.loadImage(url)

                // Decoding (capped at 2048) and compression are deferred until the handler
                // subscribes to the `Single`.
                val bitmapSingle = Single.fromCallable<ByteArray> {
                    val uri = ImageUtils.getImageUri(url)
                    val bitmap = ImageUtils.decodeUri(context, uri, 2048)
                    bitmap?.compress()
                }

                imageUploadHandler?.uploadPhoto(bitmapSingle, url) {
                    // The loading state stays on until the handler invokes this callback.
                    imageView.isLoading = false
                }

                return
            }
        }
    }
}
