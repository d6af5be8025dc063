package com.jalvozo.jalvozo.model

import java.util.Date

/**
 * Результат загрузки фото
 */
data class PhotoUploadResult(
    var localPath: String? = null,
    var uniqueKey: String = "$localPath-${Date().time}",
    val filename: String
)
