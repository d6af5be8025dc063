/*
 * Lets a list of Region values pass through a Parcel only as an empty shell: writing stores the
 * int 1, and reading rebuilds an empty NavRegions.
 */
package com.jalvozo.shared.model.nav

import android.graphics.Region
import android.os.Parcel
import android.os.Parcelable

class NavRegions : ArrayList<Region>(), Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavRegions> = Creator()
    }

    class Creator : Parcelable.Creator<NavRegions> {
        /**
         * A zero marker gives null, and regions held before parcelling never come back.
         */
        override fun createFromParcel(source: Parcel): NavRegions? =
            if (source.readInt() != 0) NavRegions() else null

        override fun newArray(size: Int): Array<NavRegions?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    // Only a presence marker is written; the list contents are not parcelled.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}
