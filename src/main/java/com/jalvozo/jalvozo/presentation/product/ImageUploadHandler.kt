/*
 * Contract for uploading a photo from its compression task and local path.
 */
package com.jalvozo.jalvozo.presentation.product

import io.reactivex.Single

interface ImageUploadHandler {

    fun uploadPhoto(compressTask: Single<ByteArray>, localPath: String, onLoaded: (() -> Unit)? = null)
}
