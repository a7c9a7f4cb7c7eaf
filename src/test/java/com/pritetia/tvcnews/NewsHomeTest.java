/*
 * Drives the home screen against the news server: the tab strip, the newest posts with their ad
 * slots, a category tab, page loading while scrolling, retrying a page after a failed load, and
 * opening and closing an article.
 */
package com.pritetia.tvcnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.net.URI;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import newsserver.NewsServer;

public class NewsHomeTest extends AppTestCase {

    /**
     * Listed in tab order, because the test reads the icon at the same index as each tab.
     */
    private static final List<Integer> ICONS = List.of(R.drawable.ic_news_selector, R.drawable.ic_politics_selector,
            R.drawable.ic_sports, R.drawable.ic_business_selector, R.drawable.ic_flag_selector, R.drawable.ic_nightlife,
            R.drawable.ic_star, R.drawable.ic_award_star, R.drawable.ic_airplane_ticket_selector);

    @Test
    public void nineTabsWithTitlesAndIcons() {
        TabLayout tabs = launch().findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
            // The shadow records the resource id each icon drawable was built from. A tenth tab
            // would make ICONS.get throw.
            assertEquals((int) ICONS.get(i), shadowOf(tabs.getTabAt(i).getIcon()).getCreatedFromResId());
        }
        assertEquals(List.of("News", "Politics", "Sports", "Business", "Nigeria", "Entertainment", "Health", "Africa", "World"), titles);
    }

    @Test
    public void newsTabListsNewestTenWithAnAdSlotEveryFifth() throws Exception {
        RecyclerView recycler = launch().findViewById(R.id.news_recycler);
        waitFor(() -> recycler.getAdapter().getItemCount() > 0);
        List<String> titles = titles(recycler);
        assertEquals(12, titles.size());
        assertEquals(List.of("Senate passes the 2024 budget after long debate", "Super Eagles beat Ghana 2–1 in friendly",
                "Inflation eases to 31% in April"), titles.subList(0, 3));
        assertNull(titles.get(5));
        assertNull(titles.get(10));
        assertEquals("Falcons qualify for the Olympics", titles.get(11));

        // With no native ad held, the same list has 10 rows and no slots, so the tenth post moves
        // from 11 to 9.
        MainActivity.nativeAd = null;
        titles = titles(recycler);
        assertEquals(10, titles.size());
        assertEquals("Falcons qualify for the Olympics", titles.get(9));
    }

    @Test
    public void categoryTabListsOnlyThatCategory() throws Exception {
        MainActivity activity = launch();
        Fragment newsHome = activity.getSupportFragmentManager().findFragmentById(R.id.homeFragmentHolder);
        // The page at index 1 is the Politics tab, and only the four Politics posts must appear,
        // newest first.
        RecyclerView recycler = page(newsHome, 1).findViewById(R.id.news_recycler);
        waitFor(() -> recycler.getAdapter().getItemCount() > 0);
        assertEquals(List.of("Senate passes the 2024 budget after long debate", "Governors back new minimum wage plan",
                "Tribunal sets date for election petition", "Assembly speaker’s bill on power sector"), posts(recycler));
    }

    @Test
    public void scrollingNearTheEndAppendsEachNextPageUntilEveryPostIsListed() throws Exception {
        RecyclerView recycler = launch().findViewById(R.id.news_recycler);
        View progress = ((View) recycler.getParent()).findViewById(R.id.progress_bar);
        waitFor(() -> recycler.findViewHolderForAdapterPosition(0) != null);
        // Two scroll events near the end, before the main looper runs again: the first shows the
        // list busy at once, so the second starts no load of its own.
        recycler.scrollBy(0, 100000);
        assertEquals(View.VISIBLE, progress.getVisibility());
        recycler.scrollBy(0, -1);
        // 20 posts with one slot per five make 24 rows. The checks below call for no post twice,
        // so page 2 was added once, and its last post is 20th.
        waitFor(() -> recycler.getAdapter().getItemCount() >= 24);
        List<String> titles = posts(recycler);
        assertTrue(titles.size() >= 20);
        assertEquals(titles.size(), new HashSet<>(titles).size());
        assertEquals("Kano flood victims get relief", titles.get(19));

        // Jumping to the last row asks for page 3. Thirty distinct posts and six slots make 36
        // rows.
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        waitFor(() -> recycler.getAdapter().getItemCount() >= 36);
        titles = posts(recycler);
        assertEquals(30, titles.size());
        assertEquals(30, new HashSet<>(titles).size());
        assertEquals("New clinic opens in Jos", titles.get(29));
    }

    @Test
    public void aNextPageThatFailsToLoadIsAskedForAgain() throws Exception {
        RecyclerView recycler = launch().findViewById(R.id.news_recycler);
        View progress = ((View) recycler.getParent()).findViewById(R.id.progress_bar);
        waitFor(() -> recycler.findViewHolderForAdapterPosition(0) != null);
        // Keeps the port so the restarted server answers at the URL the app already uses.
        int port = URI.create(server.url()).getPort();
        server.stop();
        recycler.scrollBy(0, 100000);
        // With the server down the page load fails, and the progress bar going away shows that
        // attempt has ended.
        waitFor(() -> progress.getVisibility() == View.GONE);
        server = new NewsServer(Path.of("stubs/server/data/posts.json"), port).start();
        // A small scroll after the restart must ask for page 2 again, so the failed page was not
        // counted as loaded.
        recycler.scrollBy(0, -1);
        waitFor(() -> recycler.getAdapter().getItemCount() >= 24);
        assertEquals("Kano flood victims get relief", posts(recycler).get(19));
    }

    @Test
    public void tappingACardOpensTheArticleAndBackReturns() throws Exception {
        MainActivity activity = launch();
        RecyclerView recycler = activity.findViewById(R.id.news_recycler);
        waitFor(() -> recycler.findViewHolderForAdapterPosition(1) != null);
        // Opens the card at position 1. The next lines expect one back stack entry, which back
        // then removes, leaving HomeFragment in the container.
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        shownArticle(activity);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        activity.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
