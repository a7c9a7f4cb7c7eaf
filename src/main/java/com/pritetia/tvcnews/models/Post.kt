/*
 * Holds one post: its id, a GMT date string, and the title, content, excerpt and image wrappers.
 * Posts sort by id. Parceling delegates to each wrapper, and the Creator must read in exactly the
 * order writeToParcel writes: id, date, title, content, excerpt, image. Helper methods derive an
 * https image URL, a relative or full local time from date_gmt, and a link built from the id.
 */
package com.pritetia.tvcnews.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class Post : Comparable<Post>, Parcelable{
    var id: Int
    var date_gmt: String
    var title: Title
    var content: Content
    var excerpt: Excerpt
    /**
     * Gson fills this field from the JSON key better_featured_image rather than from image.
     */
    @SerializedName("better_featured_image")
    var image: FeaturedImage

    constructor(id: Int = 0, date_gmt: String, title: Title, content: Content, excerpt: Excerpt, image: FeaturedImage) {
        this.id = id
        this.date_gmt = date_gmt
        this.title = title
        this.content = content
        this.excerpt = excerpt
        this.image = image
    }

    override fun compareTo(other: Post): Int {
        // Orders only by ascending id, so two posts with equal ids compare as equal.
        return id.compareTo(other.id)
    }

    fun getImg(): String{
        return if(image.source_url.startsWith("https://")){
            image.source_url
        } else if(image.source_url.startsWith("http://")){
            image.source_url.replaceFirst("http:", "https:")
        } else {
            "https:${image.source_url}"
        }
    }

    fun getShortTime(): String{
        val gmt = ZoneId.of("GMT")
        val localTime = Instant.now().atZone(gmt)
        // date_gmt must be seconds-precision with no zone, or the parse throws. As in TimeHelper,
        // a difference of one minute or less, including a negative one, reads as "Just now".
        val oldTime = Instant.parse(date_gmt + ".00Z").atZone(gmt)
        val dif = Duration.between(oldTime, localTime).toMinutes()

        return when {
            dif <= 1 -> "Just now"
            dif < 60 -> "$dif Minutes ago"
            dif in 60..119 -> "1 Hour ago"
            dif in 120..720 -> "${Duration.ofMinutes(dif).toHours().toString()} Hours ago"
            else -> DateTimeFormatter.ofPattern("EEEE, MMM dd, yyyy, hh:mm a").format(Instant.parse(
                "$date_gmt.00Z").atZone(ZoneId.systemDefault()))
        }
    }

    fun getLocalTimeString(): String{
        val time = Instant.parse(date_gmt + ".00Z").atZone(ZoneId.systemDefault())
        return DateTimeFormatter.ofPattern("EEEE, dd MMM, yyyy, hh:mm a").format(time)
    }

    fun computeLink(): String{
        return "https://www.sample-portal.example?p=$id"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(date_gmt)
        // Each wrapper writes one string, so this sequence must mirror the reads in Creator.
        title.writeToParcel(dest, flags)
        content.writeToParcel(dest, flags)
        excerpt.writeToParcel(dest, flags)
        image.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<Post> {
        override fun createFromParcel(parcel: Parcel): Post {
            return Post(
                parcel.readInt(),
                parcel.readString()!!,
                Title.CREATOR.createFromParcel(parcel),
                Content.CREATOR.createFromParcel(parcel),
                Excerpt.CREATOR.createFromParcel(parcel),
                FeaturedImage.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Post?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Post> = Creator()
    }
}
