package com.pritetia.tvcnews;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

/**
 * Starts the app as Android would (the manifest's content providers first), against the news
 * server replacement on its shipped data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    static NewsServer server;

    @Before
    public void startServerAndProviders() throws Exception {
        // A fresh process's videoID: a value that an earlier test's call posted to a main looper
        // since reset would otherwise stay pending and hold back every later postValue.
        MainActivity.videoID = new MutableLiveData<>();
        if (server == null) {
            server = new NewsServer(Path.of("stubs/server/data/posts.json"), 0).start();
            System.setProperty("news.api.url", server.apiUrl());
            System.setProperty("news.video.url", server.videoUrl());
        }
        if (initializesWorkManager())
            Robolectric.setupContentProvider(InitializationProvider.class, "com.pritetia.tvcnews.androidx-startup");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.pritetia.tvcnews.com.squareup.picasso");
    }

    boolean initializesWorkManager() {
        return true;
    }

    static MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static MainActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /**
     * Runs the main looper, as Android would between frames, until the condition holds.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Launches the app and selects an item of its bottom bar, until that screen's view exists.
     */
    static MainActivity open(int item) throws Exception {
        MainActivity activity = launch();
        ((BottomNavigationView) activity.findViewById(R.id.bottomAppBar)).setSelectedItemId(item);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.homeFragmentHolder).getView() != null);
        return activity;
    }

    /**
     * The article screen, once it has been shown over home.
     */
    static NewsHolderFragment shownArticle(MainActivity activity) throws Exception {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewsHolderFragment);
        return (NewsHolderFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The view of a page of a fragment's view_pager, once it exists.
     */
    static View page(Fragment host, int position) throws Exception {
        if (position > 0)
            ((ViewPager2) host.getView().findViewById(R.id.view_pager)).setCurrentItem(position, false);
        waitFor(() -> host.getChildFragmentManager().findFragmentByTag("f" + position) != null
                && host.getChildFragmentManager().findFragmentByTag("f" + position).getView() != null);
        return host.getChildFragmentManager().findFragmentByTag("f" + position).getView();
    }

    /**
     * The card titles of a posts list, bound by its adapter position by position (null for an ad
     * slot).
     */
    @SuppressWarnings("unchecked")
    static List<String> titles(RecyclerView recycler) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) recycler.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView title = holder.itemView.findViewById(R.id.title);
            titles.add(title == null ? null : title.getText().toString());
        }
        return titles;
    }

    /**
     * The card titles of a posts list without its ad slots.
     */
    static List<String> posts(RecyclerView recycler) {
        List<String> titles = titles(recycler);
        titles.removeIf(java.util.Objects::isNull);
        return titles;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
