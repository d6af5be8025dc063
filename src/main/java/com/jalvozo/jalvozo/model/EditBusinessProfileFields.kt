/*
 * Holds optional business profile edits; every field defaults to null.
 */
package com.jalvozo.jalvozo.model

data class EditBusinessProfileFields(
    var token: String? = null,
    var name: String? = null,
    var description: String? = null,
    var banner: ByteArray? = null,
    var contacts: ArrayList<Contact>? = null,
    var schedule: ArrayList<Schedule>? = null
)
