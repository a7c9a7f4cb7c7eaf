/*
 * Wraps a single rendered string so it can cross a Parcel. writeToParcel writes it as one string,
 * and Creator reads it back from that same position.
 */
package com.pritetia.tvcnews.models

import android.os.Parcel
import android.os.Parcelable

class Content : Parcelable {
    var rendered: String
    constructor(rendered: String){this.rendered = rendered}

    override fun describeContents(): Int {
            return 0
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rendered)
    }

    class Creator : Parcelable.Creator<Content> {
        override fun createFromParcel(parcel: Parcel): Content {
            // A null string at this position throws NullPointerException.
            return Content(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Content?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Content> = Creator()
    }
}
