/*
 * Checks the app's model and helper classes under Robolectric, which supplies the Android classes
 * they use. It covers the relative and absolute time labels of TimeHelper and Post, Post and
 * SearchPost surviving a Parcel round trip, and the cast, builder and setter helpers of
 * ApiModelOutline.
 */
package com.pritetia.tvcnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;
import android.text.TextPaint;
import android.view.WindowManager;

import androidx.core.os.ApiModelOutline;

import com.pritetia.tvcnews.helpers.TimeHelper;
import com.pritetia.tvcnews.models.Content;
import com.pritetia.tvcnews.models.Excerpt;
import com.pritetia.tvcnews.models.FeaturedImage;
import com.pritetia.tvcnews.models.Post;
import com.pritetia.tvcnews.models.SearchPost;
import com.pritetia.tvcnews.models.Title;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    /**
     * Gives a UTC time the given minutes ago, in the same ISO form as the fixed date below.
     * Truncating to seconds drops the fraction of a second, so at 12:00:30.5 UTC an input of 5
     * gives "…T11:55:30".
     */
    private static String gmtAgo(long minutes) {
        return LocalDateTime.now(ZoneOffset.UTC).minusMinutes(minutes).truncatedTo(ChronoUnit.SECONDS)
                .format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    }

    /**
     * Every field but the date is fixed. The image URL has no scheme, and the parcel test expects
     * getImg to return it with "https:" in front.
     */
    private static Post post(String dateGmt) {
        return new Post(7, dateGmt, new Title("A &amp; B"), new Content("<p>Body</p>"), new Excerpt("<p>50%</p>"),
                new FeaturedImage("//pics.example/a.png"));
    }

    @Test
    public void timeLabelsByAge() {
        TimeHelper helper = new TimeHelper();
        long now = System.currentTimeMillis() / 1000;
        List<String> expected = List.of("Just now", "5 Minutes ago", "1 Hour ago", "3 Hours ago");
        // Ages are in minutes and pair with the labels above by index. An age of 90 gives "1 Hour
        // ago" and 190 gives "3 Hours ago", so hours are rounded down.
        long[] ages = {0, 5, 90, 190};
        for (int i = 0; i < ages.length; i++) {
            assertEquals(expected.get(i), helper.getShortTime(gmtAgo(ages[i])));
            // now is read once in seconds, so minutes are multiplied by 60: an age of 90 gives now
            // − 5400.
            assertEquals(expected.get(i), helper.getShortTime(now - ages[i] * 60));
            assertEquals(expected.get(i), post(gmtAgo(ages[i])).getShortTime());
        }
        // An old date gives an absolute label instead of a relative one. The expected text is made
        // from UTC moved into the machine's default zone and locale, so the test passes under any
        // of them.
        String old = "2024-05-01T10:15:00";
        String local = LocalDateTime.parse(old).atZone(ZoneOffset.UTC).withZoneSameInstant(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("EEEE, MMM dd, yyyy, hh:mm a", Locale.getDefault()));
        assertEquals(local, helper.getShortTime(old));
        assertEquals(local, post(old).getShortTime());
        // The full string puts the day before the month ("dd MMM"), while the short label above
        // puts it after ("MMM dd").
        String full = LocalDateTime.parse(old).atZone(ZoneOffset.UTC).withZoneSameInstant(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("EEEE, dd MMM, yyyy, hh:mm a", Locale.getDefault()));
        assertEquals(full, helper.getLocalTimeString(old));
        assertEquals(full, post(old).getLocalTimeString());
    }

    @Test
    public void postsSurviveAParcel() {
        // Both objects go into one parcel, one after the other. They must be read back in the same
        // order they were written.
        Parcel parcel = Parcel.obtain();
        post("2024-05-01T10:15:00").writeToParcel(parcel, 0);
        new SearchPost(9, "Found", "https://site.example/found", "post").writeToParcel(parcel, 0);
        // Rewinds to the start, since writing leaves the position at the end of the data.
        parcel.setDataPosition(0);

        Post post = Post.CREATOR.createFromParcel(parcel);
        assertEquals(List.of(7, "2024-05-01T10:15:00", "A &amp; B", "<p>Body</p>", "<p>50%</p>", "https://pics.example/a.png"),
                List.of(post.getId(), post.getDate_gmt(), post.getTitle().getRendered(), post.getContent().getRendered(),
                        post.getExcerpt().getRendered(), post.getImg()));
        SearchPost searchPost = SearchPost.CREATOR.createFromParcel(parcel);
        assertEquals(List.of(9, "Found", "https://site.example/found", "post"),
                List.of(searchPost.getId(), searchPost.getTitle(), searchPost.getUrl(), searchPost.getType()));
    }

    @Test
    public void apiHelpersCastConstructAndCall() {
        // A null input to the cast helper gives null, and an object of the wrong type throws
        // ClassCastException.
        assertNull(ApiModelOutline.asOnHeaderDecodedListener(null));
        assertThrows(ClassCastException.class, () -> ApiModelOutline.asOnBackInvokedCallback("not a callback"));
        assertEquals(new TextPaint().getTextSize(), ApiModelOutline.newPrecomputedTextParamsBuilder(new TextPaint()).build().getTextPaint().getTextSize(), 0);
        // Setting only a top inset of 3 must come back as a system window inset top of 3.
        assertEquals(3, ApiModelOutline.newWindowInsetsBuilder().setSystemWindowInsets(android.graphics.Insets.of(0, 3, 0, 0)).build().getSystemWindowInsetTop());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        ApiModelOutline.setLayoutInDisplayCutoutMode(params, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, params.layoutInDisplayCutoutMode);
    }
}
