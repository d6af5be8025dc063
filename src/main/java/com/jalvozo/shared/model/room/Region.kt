/*
 * Describes one region with a parent id, Russian and Kyrgyz titles and type labels. It is read
 * from JSON and passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must walk the same twelve fields in the same order. isExpanded goes
 * through neither, so a Region rebuilt from a Parcel always starts collapsed.
 */
package com.jalvozo.shared.model.room

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.jalvozo.shared.model.enums.RegionType

/**
 * A key missing from the JSON leaves its parameter at the default declared here. For example, an
 * absent "parent" gives parentId = -1 and an absent "is_end" gives true.
 */
@JsonClass(generateAdapter = true)
data class Region(
    val id: Long = -1,

    @Json(name = "title_ru")
    val titleRu: String = "",

    @Json(name = "title_ky")
    val titleKg: String = "",

    val type: RegionType = RegionType.COUNTRY,

    @Json(name = "request_ru")
    val requestRu: String? = null,

    @Json(name = "request_ky")
    val requestKg: String? = null,

    @Json(name = "parent")
    val parentId: Long = -1,

    val lat: String? = null,
    val lng: String? = null,

    @Json(name = "is_end")
    val isEnd: Boolean = true,

    @Json(name = "type_ru")
    val typeLabelRu: String = "",

    @Json(name = "type_ky")
    val typeLabelKg: String = ""
) : Parcelable {

    // Состояние раскрытия в списке; не входит в equals/hashCode и не пишется в Parcel
    var isExpanded: Boolean = false

    /**
     * True only for a COUNTRY-type region whose id is 2. Any other type with id 2 gives false.
     */
    fun isKyrgyzstan(): Boolean = type == RegionType.COUNTRY && id == 2L

    /**
     * isEnd is stored as 1 or 0 and type by its enum name. Nullable strings are written as null
     * when absent.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(titleRu)
        parcel.writeString(titleKg)
        parcel.writeString(type.name)
        parcel.writeString(requestRu)
        parcel.writeString(requestKg)
        parcel.writeLong(parentId)
        parcel.writeString(lat)
        parcel.writeString(lng)
        parcel.writeInt(if (isEnd) 1 else 0)
        parcel.writeString(typeLabelRu)
        parcel.writeString(typeLabelKg)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Region> {
        /**
         * Fields are read back in exactly the write order. The four !! reads hold because those
         * strings are never null when written. valueOf throws if a stored type name no longer
         * matches a RegionType constant.
         */
        override fun createFromParcel(parcel: Parcel): Region = Region(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            RegionType.valueOf(parcel.readString()!!),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<Region?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Region> = Creator()
    }
}
