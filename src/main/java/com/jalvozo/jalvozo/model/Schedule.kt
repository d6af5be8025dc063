/*
 * A weekday and time pair that can be put into a Bundle or Intent through Parcelable.
 */
package com.jalvozo.jalvozo.model

import android.os.Parcel
import android.os.Parcelable

data class Schedule(
        val weekday: String?,
        val time: String?
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them, weekday then time; changing
     * one order without the other swaps the values.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(weekday)
        parcel.writeString(time)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the framework finds the static field it needs to unparcel a Schedule.
     */
    companion object CREATOR : Parcelable.Creator<Schedule> {
        override fun createFromParcel(parcel: Parcel): Schedule {
            return Schedule(parcel)
        }

        override fun newArray(size: Int): Array<Schedule?> {
            return arrayOfNulls(size)
        }
    }
}
