/*
 * Holds a title's rendered text and parcels it as one string. Post writes it right after date_gmt
 * and reads it back through CREATOR.
 */
package com.pritetia.tvcnews.models

import android.os.Parcel
import android.os.Parcelable

class Title : Parcelable {
    var rendered: String

    constructor(rendered: String){this.rendered = rendered}

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rendered)
    }

    class Creator : Parcelable.Creator<Title> {
        override fun createFromParcel(parcel: Parcel): Title {
            return Title(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Title?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Title> = Creator()
    }
}
