/*
 * Sends a category id and four boolean flags through a Parcel. writeToParcel stores each one as an
 * int, with booleans as 1 or 0. Creator reads them back in that same order, so the two sides must
 * change together.
 */
package com.jalvozo.shared.model.nav

import android.os.Parcel
import android.os.Parcelable

data class ChooseCategoryArgs(
    val categoryId: Int,
    val onlyRoot: Boolean,
    val allEnabled: Boolean,
    val onlyPick: Boolean,
    val noBusiness: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChooseCategoryArgs> = Creator()
    }

    class Creator : Parcelable.Creator<ChooseCategoryArgs> {
        /**
         * Any nonzero int reads back as true.
         */
        override fun createFromParcel(source: Parcel) = ChooseCategoryArgs(
            source.readInt(),
            source.readInt() != 0,
            source.readInt() != 0,
            source.readInt() != 0,
            source.readInt() != 0
        )

        override fun newArray(size: Int): Array<ChooseCategoryArgs?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(categoryId)
        parcel.writeInt(if (onlyRoot) 1 else 0)
        parcel.writeInt(if (allEnabled) 1 else 0)
        parcel.writeInt(if (onlyPick) 1 else 0)
        parcel.writeInt(if (noBusiness) 1 else 0)
    }
}
