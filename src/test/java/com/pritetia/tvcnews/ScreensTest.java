/*
 * Opens the settings and TV screens and checks the four social links and the live video that the
 * TV screen loads.
 */
package com.pritetia.tvcnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ScreensTest extends AppTestCase {

    @Test
    public void settingsLinkTheFourSocialAccounts() throws Exception {
        MainActivity activity = open(R.id._settings);
        List<String> urls = new ArrayList<>();
        // In this order. Each link needs LinkMovementMethod so a tap follows it, and the URL is
        // taken from the first URLSpan in its text.
        for (int id : new int[]{R.id.fb, R.id.twitter, R.id.yt, R.id.tiktok}) {
            TextView link = activity.findViewById(id);
            assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
            URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
            urls.add(spans[0].getURL());
        }
        assertEquals(List.of("https://www.facebook.com/samplechannel", "https://x.com/samplechannel",
                "https://www.youtube.com/@samplechanneltv", "https://www.tiktok.com/@samplechannel"), urls);
    }

    @Test
    public void tvTabPlaysTheLiveVideo() throws Exception {
        MainActivity activity = open(R.id._tv);
        WebView player = activity.findViewById(R.id.player_view);
        // Waits both for the video id, which comes from the server's data, and for the player to
        // load a page. The embed URL is then built from that id.
        waitFor(() -> "tvcLive2024".equals(MainActivity.videoID.getValue()) && shadowOf(player).getLastLoadedUrl() != null);
        assertTrue(shadowOf(player).getLastLoadedUrl().startsWith("https://www.youtube.com/embed/tvcLive2024"));
    }
}
