/*
 * Extension shortcuts over ImageUtils, plus compression of a bitmap into a byte array, JPEG at
 * quality 70 by default.
 */
@file:JvmName("ImageUtilsKt")

package com.jalvozo.jalvozo.utils.image

import android.graphics.Bitmap
import android.net.Uri
import com.jalvozo.jalvozo.utils.Logger
import java.io.ByteArrayOutputStream
import java.io.IOException

@Throws(IOException::class)
fun Bitmap.rotateIfRequired(selectedImage: Uri) = ImageUtils.rotateImageIfRequired(this, selectedImage)

fun Bitmap.clipSize(size: Int): Bitmap? = ImageUtils.resize(this, size, size)

fun Bitmap.compress(quality: Int = 70, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG): ByteArray? {
    return try {
        val stream = ByteArrayOutputStream()
        // This calls the Bitmap member method, not this extension, because members win over
        // extensions with matching arguments. Any exception returns null.
        compress(format, quality, stream)

        stream.toByteArray()
    } catch (e: Exception) {
        Logger.e(e)
        null
    }
}
