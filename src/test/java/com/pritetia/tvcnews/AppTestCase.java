package com.pritetia.tvcnews;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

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
