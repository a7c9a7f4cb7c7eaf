/*
 * Holds an excerpt's rendered text and parcels it as exactly one string. Post writes it after
 * content and reads it back through CREATOR from that slot.
 */
package com.pritetia.tvcnews.models

import android.os.Parcel
import android.os.Parcelable

class Excerpt : Parcelable{
    var rendered: String

    constructor(rendered: String){this.rendered = rendered}

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rendered)
    }

    class Creator : Parcelable.Creator<Excerpt> {
        override fun createFromParcel(parcel: Parcel): Excerpt {
            // A null read fails at the non-null assertion.
            return Excerpt(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Excerpt?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Excerpt> = Creator()
    }
}
