/*
 * Decodes, downsizes and orientation-corrects bitmaps. decodeUri reads a URI twice, first for its
 * size and then with a power-of-two sample size. It then passes the bitmap through clipSize, which
 * calls resize, and rotateIfRequired, which reads the EXIF orientation. Errors in decoding or
 * resizing are logged and become null.
 */
package com.jalvozo.jalvozo.utils.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.jalvozo.jalvozo.utils.Logger
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

object ImageUtils {

    private const val MAX_IMAGE_SIZE = 2048

    fun getImageUri(path: String): Uri = Uri.fromFile(File(path))

    /**
     * Fits the bitmap inside maxWidth by maxHeight, keeping its aspect ratio and scaling up as
     * well as down. For example, 4000x3000 into 2048x2048 has ratio 1.33, so the result is
     * 2048x1536. Non-positive limits return the input unchanged, and a bitmap already at the
     * target size is returned without scaling.
     */
    fun resize(image: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap? {
        var bitmap = image
        return if (maxHeight > 0 && maxWidth > 0) {
            try {
                val width = image.width
                val height = image.height
                val ratioBitmap = width.toFloat() / height.toFloat()
                val ratioMax = maxWidth.toFloat() / maxHeight.toFloat()

                var finalWidth = maxWidth
                var finalHeight = maxHeight
                if (ratioMax > ratioBitmap) {
                    finalWidth = (maxHeight.toFloat() * ratioBitmap).toInt()
                } else {
                    finalHeight = (maxWidth.toFloat() / ratioBitmap).toInt()
                }

                if (finalHeight != height || finalWidth != width) {
                    bitmap = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true)
                }
                bitmap
            } catch (e: Exception) {
                Logger.e(e)
                null
            }
        } else image
    }


    @Throws(FileNotFoundException::class)
    fun decodeUri(context: Context, uri: Uri, requiredSize: Int): Bitmap? {
        return try {
            // Decode image size
            var o = BitmapFactory.Options()
            o.inJustDecodeBounds = true
            context.contentResolver
                .openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, o) }

            // Find the correct scale value. It should be the power of 2.
            var widthTmp = o.outWidth
            var heightTmp = o.outHeight
            var scale = 1
            // Halves while both halved sides stay at least requiredSize. For example, 4000x3000
            // with requiredSize 1000 halves once to 2000x1500, then stops because 1500/2 = 750 is
            // below 1000, giving scale 2.
            while (true) {
                if (widthTmp / 2 < requiredSize || heightTmp / 2 < requiredSize) {
                    break
                }
                widthTmp /= 2
                heightTmp /= 2
                scale *= 2
            }

            // Decode with inSampleSize
            o = BitmapFactory.Options()
            o.inSampleSize = scale
            // A null stream or a failed decode makes the whole chain null.
            context.contentResolver
                .openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, o) }
                ?.clipSize(MAX_IMAGE_SIZE)
                ?.rotateIfRequired(uri)
        } catch (e: java.lang.Exception) {
            Logger.e(e)
            null
        }
    }

    @Throws(IOException::class)
    fun rotateImageIfRequired(img: Bitmap, selectedImage: Uri): Bitmap {
        var path = selectedImage.path ?: ""
        if (!selectedImage.toString().contains("file:")) {
            path = "file:$path"
        }
        val ei: ExifInterface = ExifInterface(path)
        val orientation: Int = ei.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        // Orientation values other than these three plain rotations, mirrored ones included,
        // return the input bitmap unchanged.
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(img, 90)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(img, 180)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(img, 270)
            else -> img
        }
    }

    /**
     * The input bitmap is recycled, so callers must use only the returned one; a 90 or 270 degree
     * turn swaps width and height.
     */
    private fun rotateImage(img: Bitmap, degree: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        val rotatedImg = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
        img.recycle()
        return rotatedImg
    }

}
