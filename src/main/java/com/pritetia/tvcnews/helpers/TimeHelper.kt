/*
 * Converts a GMT timestamp, given as a zone-less ISO date-time string or as epoch seconds, into a
 * relative label up to twelve hours old, and into a full local date beyond that;
 * getLocalTimeString always gives the full date.
 */
package com.pritetia.tvcnews.helpers

import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class TimeHelper {
    fun getShortTime(date_gmt: String): String {
        val gmt = ZoneId.of("GMT")
        val localTime = Instant.now().atZone(gmt)
        // Appending ".00Z" needs date_gmt to be a seconds-precision date-time with no zone or
        // fraction, otherwise Instant.parse throws.
        val oldTime = Instant.parse(date_gmt + ".00Z").atZone(gmt)
        val dif = Duration.between(oldTime, localTime).toMinutes()

        return when {
            // Negative differences also land here, so a future timestamp reads as "Just now".
            dif <= 1 -> "Just now"
            dif < 60 -> "$dif Minutes ago"
            dif in 60..119 -> "1 Hour ago"
            // Hours are truncated: 150 minutes gives "2 Hours ago" and 720 gives "12 Hours ago".
            dif in 120..720 -> "${Duration.ofMinutes(dif).toHours().toString()} Hours ago"
            else -> DateTimeFormatter.ofPattern("EEEE, MMM dd, yyyy, hh:mm a").format(
                Instant.parse(
                    "$date_gmt.00Z"
                ).atZone(ZoneId.systemDefault())
            )
        }
    }

    fun getShortTime(seconds: Long): String {
        val localTime = System.currentTimeMillis()/1000
        // Integer division truncates, so 119 seconds gives 1 minute.
        val dif = (localTime - seconds)/60

        return when {
            dif <= 1 -> "Just now"
            dif < 60 -> "$dif Minutes ago"
            dif in 60..119 -> "1 Hour ago"
            dif in 120..720 -> "${Duration.ofMinutes(dif).toHours().toString()} Hours ago"
            else -> DateTimeFormatter.ofPattern("EEEE, MMM dd, yyyy, hh:mm a").format(
                Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault())
            )
        }
    }

    fun getLocalTimeString(date_gmt: String): String {
        val time = Instant.parse("$date_gmt.00Z").atZone(ZoneId.systemDefault())
        return DateTimeFormatter.ofPattern("EEEE, dd MMM, yyyy, hh:mm a").format(time)
    }
}
