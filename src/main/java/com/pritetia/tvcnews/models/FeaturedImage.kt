/*
 * Holds the image's source_url, which Post.getImg normalizes to https. It parcels that URL as a
 * single string, so the Creator must read exactly one string back.
 */
package com.pritetia.tvcnews.models

import android.os.Parcel
import android.os.Parcelable

class FeaturedImage : Parcelable {
    var source_url: String
    constructor(source_url: String){this.source_url = source_url}

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(source_url)
    }

    class Creator : Parcelable.Creator<FeaturedImage> {
        override fun createFromParcel(parcel: Parcel): FeaturedImage {
            // Throws NullPointerException if the parcelled URL was null.
            return FeaturedImage(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<FeaturedImage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeaturedImage> = Creator()
    }
}
