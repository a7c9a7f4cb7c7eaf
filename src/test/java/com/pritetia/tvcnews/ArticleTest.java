/*
 * Tests the article screen against the news server's shipped data. Each test opens an article,
 * either from the News tab's list or through a postID extra. It then checks the reader page's
 * fields and theme, how links in the body are routed, the Original tab, the bottom bar's actions,
 * and how recreation and unknown ids are handled. Most tests go through openArticle, which stores
 * the launched activity for later waits and assertions.
 */
package com.pritetia.tvcnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomappbar.BottomAppBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ArticleTest extends AppTestCase {

    /**
     * The post's link as it appears in the server data. The Original tab, the share text, the
     * browser intent and the clipboard are all expected to carry it unchanged.
     */
    private static final String INFLATION_LINK = "https://www.sample-portal.example?p=1002";

    /**
     * Set by openArticle or by a test's own launch, so waitFor lambdas and later assertions read
     * the same activity.
     */
    private MainActivity activity;

    /**
     * Opens the third card of the News tab: "Inflation eases to 31% in April".
     */
    private NewsHolderFragment openArticle() throws Exception {
        activity = launch();
        RecyclerView recycler = activity.findViewById(R.id.news_recycler);
        // Waiting until the third card's holder exists means the list has been fetched and laid
        // out before the click.
        waitFor(() -> recycler.findViewHolderForAdapterPosition(2) != null);
        // Clicking the card is what puts the article screen over home; shownArticle then waits for
        // it.
        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        return shownArticle(activity);
    }

    /**
     * Searches the view tree depth-first for a TextView whose whole text equals the given string.
     * This finds the copy confirmation without knowing its view id.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    /**
     * Acts like a tap on a link by calling the client the app set on the reader's WebView, which
     * Robolectric's shadow returns. The request is a main-frame GET with a gesture and no
     * redirect, so the app's own routing decides what happens. The return value is ignored; the
     * tests check which screen appears next.
     */
    private static void click(View reader, String url) {
        WebView webView = reader.findViewById(R.id.contentWebView);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
    }

    @Test
    public void readerShowsTheArticleOnALightPage() throws Exception {
        View reader = page(openArticle(), 0);
        assertEquals("Inflation eases to 31 percent in April", text(reader, R.id.newsTitle));
        assertEquals("Business news: inflation eases to 31 percent in april.", text(reader, R.id.excerpt).trim());
        // The server's time is GMT, so the expected text converts 10:15 UTC into the JVM's default
        // zone and formats it. For example, in a zone one hour ahead of UTC it would read 11:15
        // AM.
        String local = LocalDateTime.parse("2024-05-28T10:15:00").atZone(ZoneOffset.UTC).withZoneSameInstant(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("EEEE, dd MMM, yyyy, hh:mm a"));
        assertEquals(local, text(reader, R.id.timeTV));
        assertEquals("TVC News", text(reader, R.id.authorName));
        ShadowWebView.LoadDataWithBaseURL body = shadowOf((WebView) reader.findViewById(R.id.contentWebView)).getLastLoadDataWithBaseURL();
        assertTrue(body.data.contains("Officials said the figures would be reviewed every quarter."));
        // The link's address must reach the page exactly as the data has it, query and encoding
        // included.
        assertTrue(body.data.contains("<a href=\"https://example.org/report/1002?from=news%20feed\">"));
        // In day mode the dark colour must be absent from the page's HTML, and the container is
        // opaque white.
        assertFalse(body.data.contains("#232323"));
        assertEquals(0xffffffff, ((ColorDrawable) reader.findViewById(R.id.containerRL).getBackground()).getColor());
    }

    @Test
    @Config(qualifiers = "night")
    public void readerIsDarkAtNight() throws Exception {
        View reader = page(openArticle(), 0);
        // Under the night qualifier, the page's HTML carries the dark background style and the
        // container uses the same colour, so the body and its frame match.
        assertTrue(shadowOf((WebView) reader.findViewById(R.id.contentWebView)).getLastLoadDataWithBaseURL().data.contains("background:#232323"));
        assertEquals(0xff232323, ((ColorDrawable) reader.findViewById(R.id.containerRL).getBackground()).getColor());
    }

    @Test
    public void linkToAnotherPostOpensItInAppBySlug() throws Exception {
        // A post address on the news site is expected to be looked up by its slug and opened as a
        // second article screen over the first.
        click(page(openArticle(), 0), "https://www.tvcnews.tv/2024/05/lagos-opens-new-rail-line-to-ikorodu/");
        // Two back stack entries: the first article and the linked one above it.
        waitFor(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 2);
        NewsHolderFragment linked = shownArticle(activity);
        assertEquals("Lagos opens new rail line to Ikorodu", text(page(linked, 0), R.id.newsTitle));
    }

    @Test
    public void backingOutBeforeALinkedPostArrivesLeavesTheFirstArticle() throws Exception {
        NewsHolderFragment first = openArticle();
        click(page(first, 0), "https://www.tvcnews.tv/2024/05/lagos-opens-new-rail-line-to-ikorodu/");
        FragmentManager manager = activity.getSupportFragmentManager();
        // Runs the pushed transaction now, so the linked screen and its spinner exist before the
        // pop.
        manager.executePendingTransactions();
        // Keeps a reference to the linked screen's progress bar, which can still be read after
        // that screen is popped.
        View spinner = manager.findFragmentById(R.id.container).getView().findViewById(R.id.progress_bar);
        manager.popBackStackImmediate();
        // The fetch hides the spinner last, after handing on the post.
        spinner.setVisibility(View.VISIBLE);
        // Because the spinner was forced visible, this wait only ends when the fetch itself hides
        // it. After that, the late post must not have replaced the first article or been pushed
        // over it.
        waitFor(() -> spinner.getVisibility() == View.GONE);
        assertEquals(first, manager.findFragmentById(R.id.container));
    }

    @Test
    public void outsideLinkOpensWebsiteFragment() throws Exception {
        // An address outside the news site opens in an in-app WebsiteFragment instead of being
        // routed as a post.
        click(page(openArticle(), 0), "https://example.org/report/1002");
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof WebsiteFragment);
        Fragment website = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("https://example.org/report/1002", shadowOf((WebView) website.getView().findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void originalTabLoadsThePostsPage() throws Exception {
        // Position 1 switches the pager to the Original tab, whose WebView must load the post's
        // link.
        View original = page(openArticle(), 1);
        assertEquals(INFLATION_LINK, shadowOf((WebView) original.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void bottomBarSharesOpensAndCopiesTheLink() throws Exception {
        NewsHolderFragment holder = openArticle();
        BottomAppBar bar = holder.getView().findViewById(R.id.bottom_app_bar);

        // The share is expected as a chooser that wraps a send intent. Its text uses the raw title
        // with the percent sign, not the title the reader shows, followed by the link.
        bar.getMenu().performIdentifierAction(R.id.news_share, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Inflation eases to 31% in April. Read More at " + INFLATION_LINK, send.getStringExtra(Intent.EXTRA_TEXT));

        // getNextStartedActivity consumes started intents in order, so after the chooser the next
        // one is the browser's view intent.
        bar.getMenu().performIdentifierAction(R.id.news_web, 0);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(INFLATION_LINK, browser.getDataString());

        bar.getMenu().performIdentifierAction(R.id.copy_link, 0);
        // Idling runs any main-thread work the copy action posted before the clipboard and the
        // window are checked.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(INFLATION_LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(shows(activity.getWindow().getDecorView(), "Copied article link to clipboard"));
    }

    @Test
    public void postIdExtraOpensThatArticleOnceAlsoAfterARecreation() throws Exception {
        // A recreation keeps the launching intent and its postID extra. The loop therefore checks
        // that the second pass does not open the article a second time.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).putExtra("postID", 1005)).setup();
        for (int recreations = 0; recreations < 2; recreations++) {
            MainActivity shown = (recreations == 0 ? controller : controller.recreate()).get();
            assertEquals("Malaria vaccine rollout reaches ten states", text(page(shownArticle(shown), 0), R.id.newsTitle));
            FragmentManager manager = shown.getSupportFragmentManager();
            // Exactly one back stack entry, plus exactly home, the news list and one article
            // screen, shows the article was opened once. Sorting the class names makes the check
            // independent of the order in which the manager lists fragments.
            assertEquals(1, manager.getBackStackEntryCount());
            assertEquals(List.of("HomeFragment", "NewsHolderFragment", "NewsHomeFragment"),
                    manager.getFragments().stream().map(f -> f.getClass().getSimpleName()).sorted().collect(Collectors.toList()));
        }
    }

    @Test
    public void unknownPostIdClosesTheArticleScreen() throws Exception {
        // An id missing from the server data; the article screen opened for it must close itself.
        activity = launch(new Intent(Intent.ACTION_MAIN).putExtra("postID", 424242));
        waitFor(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        assertFalse(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NewsHolderFragment));
    }
}
