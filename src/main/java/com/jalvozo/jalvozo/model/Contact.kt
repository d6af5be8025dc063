/*
 * Holds one contact entry: an id, an optional type and an optional value. It is Parcelable so it
 * can travel between Android components.
 */
package com.jalvozo.jalvozo.model

import android.os.Parcel
import android.os.Parcelable

data class Contact(
        val id: Int,
        val type: String?,
        val value: String?
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them (id, type, value). Changing either
     * order corrupts restored objects.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(type)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Contact> {
        override fun createFromParcel(parcel: Parcel): Contact {
            return Contact(parcel)
        }

        override fun newArray(size: Int): Array<Contact?> {
            return arrayOfNulls(size)
        }
    }
}
