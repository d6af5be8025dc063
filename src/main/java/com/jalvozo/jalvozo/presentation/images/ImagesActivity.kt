/*
 * Shows a list of image URLs as a full-screen zoomable gallery. start packs the URLs and a start
 * index into the launch intent. onCreate reads both back, fills a zoomable ImageSliderAdapter and
 * jumps to the index, and the back view closes the screen.
 */
package com.jalvozo.jalvozo.presentation.images

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.smarteist.autoimageslider.SliderAnimations
import com.jalvozo.jalvozo.R
import kotlinx.android.synthetic.main.activity_images.*

class ImagesActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_IMAGES = "images"
        private const val EXTRA_SELECTED_POSITION = "selected_position"
        fun start(activity: Activity?, images: List<String>, selectedPosition: Int) {
            // With a null activity nothing is launched.
            activity?.let {
                val intent = Intent(it, ImagesActivity::class.java)
                // Sent as a String array so that getStringArrayExtra can read it back on the other
                // side.
                val arrayList = images.toTypedArray();
                intent.putExtra(EXTRA_IMAGES, arrayList)
                intent.putExtra(EXTRA_SELECTED_POSITION, selectedPosition)
                it.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_images)

        // The empty tap callback is never called, because a zoomable adapter creates no clickable
        // holders.
        val sliderAdapter = ImageSliderAdapter(true, { _ ->
        })

        imageSlider.setSliderAdapter(sliderAdapter)

        val images = intent.getStringArrayExtra(EXTRA_IMAGES)
        // Falls back to 0 when no index was passed.
        val selectedPosition = intent.getIntExtra(EXTRA_SELECTED_POSITION, 0)

        images?.let { sliderAdapter.setItems(it.toList()) }
        // Runs after setItems so the pager already has its pages; false jumps there without a
        // scroll animation.
        imageSlider.sliderPager.setCurrentItem(selectedPosition, false)

        imageSlider.setSliderTransformAnimation(SliderAnimations.ZOOMOUTTRANSFORMATION)
        // Consume touches when an empty image list was passed
        imageSlider.setOnTouchListener { v, event ->
            images != null && images.isEmpty()
        }

        back.setOnClickListener {
            finish()
        }

    }
}
