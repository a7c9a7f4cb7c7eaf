/*
 * Carries a search result's id, title, url and type across Parcels. writeToParcel writes the int
 * and then the three strings, and Creator reads them back in that same order into the
 * constructor's positional arguments.
 */
package com.pritetia.tvcnews.models

import android.os.Parcel
import android.os.Parcelable

class SearchPost : Parcelable {
    var id: Int = 0
    var title: String
    var url: String
    var type: String

    constructor(id: Int = 0, title: String, url: String, type: String) {
        this.id = id
        this.title = title
        this.url = url
        this.type = type
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(url)
        dest.writeString(type)
    }

    class Creator : Parcelable.Creator<SearchPost> {
        override fun createFromParcel(parcel: Parcel): SearchPost {
            // Kotlin evaluates arguments left to right, so the reads follow the write order. Any
            // null string throws NullPointerException.
            return SearchPost(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SearchPost?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchPost> = Creator()
    }
}
