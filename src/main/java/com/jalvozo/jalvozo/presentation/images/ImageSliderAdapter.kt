/*
 * Feeds image URLs to an auto image slider, and the constructor flag decides which of two holder
 * kinds every page uses. setItems replaces the URL list and refreshes the slider, while getCount
 * and onBindViewHolder read that same list by position. Plain holders load through loadPhoto and
 * report taps with their bound position. Zoomable holders load a bitmap with Glide into a zoomable
 * image view, cancelling the earlier request of that holder first.
 */
package com.jalvozo.jalvozo.presentation.images

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.smarteist.autoimageslider.SliderViewAdapter
import com.smarteist.autoimageslider.SliderViewAdapter.ViewHolder
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.utils.image.loadPhoto
import com.jalvozo.jalvozo.utils.inflate
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_image.*
import kotlinx.android.synthetic.main.item_zoomable_image.*

class ImageSliderAdapter(private val isZoomable: Boolean = false, private val onImageClick: (position: Int) -> Unit) :
    SliderViewAdapter<ViewHolder>() {

    var sliderItems:MutableList<String> = mutableListOf()
    val fullImages:MutableList<String> = mutableListOf()
    // Nulls are skipped, so the input ["a", null, "b"] becomes ["a", "b"], and "b" is then shown
    // at position 1, not 2.
    fun setItems(sliderItems: List<String?>){
        with(this.sliderItems){
            clear()
            for (i in sliderItems) {
                i?.let { add(it) }
            }

            // Inside with, this call still resolves to the adapter, so the slider recounts its
            // pages after the replacement.
            notifyDataSetChanged()
        }
    }

    // Uses the same null filtering as setItems but does not notify the slider.
    fun setFullImages(fullImages: List<String?>){
        with(this.fullImages){
            clear()
            for (i in fullImages) {
                i?.let { add(it) }
            }
        }
    }

    // onImageClick is passed only to plain holders, so a zoomable adapter never calls it.
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return if (isZoomable) SliderZoomableVH(parent.inflate(R.layout.item_zoomable_image))
        else SliderAdapterVH(parent.inflate(R.layout.item_image), onImageClick)
    }

    override fun getCount() = sliderItems.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val sliderItem = sliderItems[position]

        // Any other ViewHolder subclass would fall through the when and show nothing.
        when (viewHolder) {
            is SliderAdapterVH -> viewHolder.onBind(sliderItem, position)
            is SliderZoomableVH -> viewHolder.onBind(sliderItem, position)
        }
    }

    class SliderAdapterVH(override val containerView: View, private val onImageClick: (position: Int) -> Unit) :
        ViewHolder(containerView), LayoutContainer {

        /**
         * Stays -1 until the first onBind, so a tap before binding reports -1.
         */
        var position: Int = -1

        init {
            // The listener is set once per holder and reads position at click time, so after a
            // rebind the tap reports the new page index.
            containerView?.setOnClickListener { onImageClick(position) }
        }

        fun onBind(sliderItem: String, position: Int) {
            this.position = position
            image.loadPhoto(sliderItem)
        }
    }

    class SliderZoomableVH(override val containerView: View) :
        ViewHolder(containerView), LayoutContainer {

        var position: Int = -1

        /**
         * Keeps the request of the last bind so that the next bind can cancel it.
         */
        private var target: CustomTarget<Bitmap>? = null

        init {
            // Zoom runs from 1x to 4.5x, and a double tap zooms to 3x.
            zoomableImage?.minScale = 1f
            zoomableImage?.maxScale = 4.5f
            zoomableImage?.setDoubleTapZoomScale(3f)
        }

        fun onBind(sliderItem: String, position: Int) {
            this.position = position

            // Clearing first stops a slow load for the earlier page from landing in this holder
            // after it shows another URL.
            target?.let { Glide.with(itemView.context).clear(it) }
            target = Glide.with(itemView.context)
                .asBitmap()
                .load(sliderItem)
                .into(object : CustomTarget<Bitmap>() {
                    // When a placeholder drawable is given, it is turned into a bitmap and shown;
                    // otherwise the view keeps its current image.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        placeholder?.toBitmap()?.let { bitmap ->
                            zoomableImage?.setImage(ImageSource.cachedBitmap(bitmap))
                        }
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // A cached bitmap source is used because Glide owns the bitmap, so the
                        // zoom view should not recycle it.
                        zoomableImage?.setImage(ImageSource.cachedBitmap(resource))
                    }
                })
        }
    }
}
