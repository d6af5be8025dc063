/*
 * Opens a bottom-sheet image picker that returns chosen URIs as RxJava Singles, and the uCrop
 * editor for cropping one image. The crop methods only launch the editor; the cropped image is
 * written to the output file and reported through the result of the activity or fragment that
 * started it.
 */
package com.jalvozo.jalvozo.utils.image

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.jalvozo.jalvozo.R
import com.yalantis.ucrop.UCrop
import gun0912.tedbottompicker.TedRxBottomPicker
import io.reactivex.Single
import java.io.File

object ImagePickerUtils {

    private fun buildCropOptions(context: Context): UCrop.Options {
        return UCrop.Options().apply {
            setToolbarTitle("Редактировать")
            setToolbarColor(ContextCompat.getColor(context, R.color.white))
            setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimary))
            setActiveWidgetColor(ContextCompat.getColor(context, R.color.colorPrimary))
        }
    }

    /**
     * Lets the user select up to max images, 11 by default, and emits the chosen URIs as one list.
     */
    fun openMultiPicker(activity: FragmentActivity, max: Int = 11): Single<List<Uri>> {

        return TedRxBottomPicker.with(activity)
            .setSelectMaxCount(max)
            .setPreviewMaxCount(1000)
            .setCompleteButtonText(R.string.action_add)
            .setTitle(R.string.add_photo)
            .showMultiImage()
    }

    fun openPicker(activity: FragmentActivity): Single<Uri> {
        return TedRxBottomPicker.with(activity)
            .setPreviewMaxCount(1000)
            .setCompleteButtonText(R.string.action_add)
            .setTitle(R.string.add_photo)
            .show()
    }

    /**
     * The output goes to a new JPEG in the app cache named after the current time in milliseconds.
     * Two crops started in the same millisecond would share one file.
     */
    fun openCrop(activity: Activity, uri: Uri) {
        val time = System.currentTimeMillis()
        val file = File(activity.cacheDir, "$time.jpg")
        val outputUri = Uri.fromFile(file)

        UCrop.of(uri, outputUri)
            .withOptions(buildCropOptions(activity))
            .start(activity)
    }

    /**
     * Same as openCrop, but the result is delivered to the given fragment instead of an activity.
     */
    fun openCropFragment(context: Context, uri: Uri, fragment: Fragment) {
        val time = System.currentTimeMillis()
        val file = File(context.cacheDir, "$time.jpg")
        val outputUri = Uri.fromFile(file)

        UCrop.of(uri, outputUri)
            .withOptions(buildCropOptions(context))
            .start(context, fragment)
    }

    /**
     * Deletes the entries inside the camera folder of the external cache. A missing folder does
     * nothing, and nested folders are removed only if they are already empty.
     */
    fun clearCache(context: Context) {
        val file = File(context.externalCacheDir, "camera")
        if (file.exists() && file.isDirectory) {
            val files = file.listFiles()
            for (item in files) {
                item.delete()
            }
        }
    }

    private const val CAPTURE_DIRECTORY = "JalvoZo"
}
