/*
 * Holds optional user profile edits, all null by default except platform, which is "android".
 */
package com.jalvozo.jalvozo.model

data class EditProfileFields(
    var name: String? = null,
    var phone: String? = null,
    var email: String? = null,
    var token: String? = null,
    var platform: String = "android",
    var language: String? = null,
    var photo: ByteArray? = null,
    var location: Int? = null
)
