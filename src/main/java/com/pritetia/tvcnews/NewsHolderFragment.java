/*
 * Shows one article in a pager with Reader and Original tabs, a bottom bar for sharing, opening in
 * a browser and copying the link, and a banner ad. The screen can be built from a full Post. It
 * can also be built from a search result, a numeric id or a slug, and then onCreate fetches the
 * post on a new thread through PostRepository. When the fetch returns null, or when there are no
 * arguments, the screen closes itself by popping the back stack.
 */
package com.pritetia.tvcnews;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.pritetia.tvcnews.adapters.NewsPageVPAdapter;
import com.pritetia.tvcnews.models.Post;
import com.pritetia.tvcnews.models.SearchPost;
import com.pritetia.tvcnews.network.repositories.PostRepository;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class NewsHolderFragment extends Fragment {

    /**
     * volatile because the fetch threads write this field while the main thread reads it in
     * onViewCreated, configureView and the menu handlers.
     */
    private volatile Post post;
    /**
     * Assigned in onViewCreated.
     */
    ProgressBar progressBar;

    public NewsHolderFragment() {
    }

    /**
     * Each factory stores one argument under its own key. onCreate checks the keys in the order
     * post, search_post, postID, postSLUG and uses the first one present.
     */
    public static NewsHolderFragment newInstance(Post post) {
        NewsHolderFragment fragment = new NewsHolderFragment();
        Bundle b = new Bundle();
        b.putParcelable("post", post);

        fragment.setArguments(b);
        return fragment;
    }

    public static NewsHolderFragment newInstance(SearchPost post) {
        NewsHolderFragment fragment = new NewsHolderFragment();
        Bundle b = new Bundle();
        b.putParcelable("search_post", post);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * MainActivity uses this one when the launch intent carries a postID extra.
     */
    public static NewsHolderFragment newInstance(int postID) {
        NewsHolderFragment fragment = new NewsHolderFragment();
        Bundle b = new Bundle();
        b.putInt("postID", postID);
        fragment.setArguments(b);
        return fragment;
    }

    public static NewsHolderFragment newInstance(String postSlug) {
        NewsHolderFragment fragment = new NewsHolderFragment();
        Bundle b = new Bundle();
        b.putString("postSLUG", postSlug);
        fragment.setArguments(b);
        return fragment;
    }

    public void Suicide() {
        // Pops the back stack entry of the manager that added this screen, which closes it. A screen
        // already closed has no manager left, and its entry is gone.
        if (isAdded())
            getParentFragmentManager().popBackStack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments at all, the screen closes at once.
        if (getArguments() != null) {
            if (getArguments().containsKey("post"))
                post = getArguments().getParcelable("post");
            else if (getArguments().containsKey("search_post")) {
                // The three fetch branches follow the same pattern. Each shows the progress bar,
                // fetches on a new thread and configures the view on the main thread. The finally
                // block hides the bar whether the fetch returns a post, returns null or throws.
                PostRepository postRepository = new PostRepository();
                SearchPost searchPost = getArguments().getParcelable("search_post");

                new Thread(() -> {
                    try {
                        MainActivity.mainActivity.runOnUiThread(() -> progressBar.setVisibility(View.VISIBLE));
                        // The post is fetched by the search result's id; null means it could not
                        // be loaded, and the screen closes instead of staying empty.
                        post = postRepository.GetPost(searchPost.getId());
                        if (post != null)
                            MainActivity.mainActivity.runOnUiThread(() -> {
                                // Two paths configure the view: onViewCreated when post is already
                                // set, or this callback after the fetch returns, if the view still
                                // exists.
                                if (getView() != null)
                                    configureView(getView());
                            });
                        else
                            Suicide();
                    } finally {
                        MainActivity.mainActivity.runOnUiThread(() -> progressBar.setVisibility(View.GONE));
                    }
                }).start();

            } else if (getArguments().containsKey("postID")) {
                PostRepository postRepository = new PostRepository();


                new Thread(() -> {
                    try {
                        MainActivity.mainActivity.runOnUiThread(() -> progressBar.setVisibility(View.VISIBLE));
                        post = postRepository.GetPost(getArguments().getInt("postID"));
                        if (post != null) {
                            MainActivity.mainActivity.runOnUiThread(() -> {
                                if (getView() != null)
                                    configureView(getView());
                            });

                        } else
                            Suicide();
                    } finally {
                        MainActivity.mainActivity.runOnUiThread(() -> progressBar.setVisibility(View.GONE));
                    }
                }).start();

            } else if (getArguments().containsKey("postSLUG")) {
                PostRepository postRepository = new PostRepository();


                new Thread(() -> {
                    try {
                        MainActivity.mainActivity.runOnUiThread(() -> progressBar.setVisibility(View.VISIBLE));
                        // Looks the post up by its slug rather than by a numeric id.
                        post = postRepository.GetPostBySlug(getArguments().getString("postSLUG"));
                        if (post != null) {
                            MainActivity.mainActivity.runOnUiThread(() -> {
                                if (getView() != null)
                                    configureView(getView());
                            });
                        } else
                            Suicide();
                    } finally {
                        MainActivity.mainActivity.runOnUiThread(() -> progressBar.setVisibility(View.GONE));
                    }
                }).start();

            }
        } else Suicide();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_holder, container, false);
    }

    /**
     * Needs post to be set, because the tab adapter and every menu action read it.
     */
    private void configureView(View view) {
        configureTabs(view);

        BottomAppBar bottomAppBar = view.findViewById(R.id.bottom_app_bar);
        // Returning true marks an item as handled, and any other id returns false.
        bottomAppBar.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == R.id.news_share) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Html.fromHtml resolves entities and tags in the title before the link is
                // appended. Example: the title "A &amp; B" gives "A & B. Read More at " followed
                // by the link.
                sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(post.getTitle().getRendered()) + ". Read More at " + post.computeLink());
                sendIntent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(sendIntent, null);
                startActivity(shareIntent);
                return true;
            } else if (menuItem.getItemId() == R.id.news_web) {
                Uri webpage = Uri.parse(post.computeLink());
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(browserIntent);
                return true;
            } else if (menuItem.getItemId() == R.id.copy_link) {
                // Gets the clipboard through the application context of MainActivity's static
                // instance. The resolved title becomes the clip's label and the link becomes its
                // text.
                ClipboardManager clipboard = (ClipboardManager) MainActivity.mainActivity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(
                        Html.fromHtml((post.getTitle().getRendered())),
                        post.computeLink());
                clipboard.setPrimaryClip(clip);
                Snackbar.make(view, "Copied article link to clipboard", Snackbar.LENGTH_LONG).show();
                return true;
            }
            return false;
        });

    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looked up before configureView runs, so the fetch callbacks can show and hide the bar.
        progressBar = view.findViewById(R.id.progress_bar);

        if (post != null)
            configureView(view);

        // The banner loads whether or not the post has arrived.
        AdView adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Position 0 is the reader tab; every other position gets the Original title, and GetTabIcon
     * below picks icons the same way.
     */
    String GetTabTitle(int position) {
        if (position == 0) {
            return "Reader";
        } else
            return "Original";
    }

    @DrawableRes
    int GetTabIcon(int position) {
        if (position == 0) {
            return R.drawable.ic_book_selector;
        } else
            return R.drawable.ic_laptop_selector;
    }

    void configureTabs(View view) {

        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        ViewPager2 viewPager = view.findViewById(R.id.view_pager);

        // Keeps up to two pages on each side of the current one built off screen, so switching
        // tabs does not recreate them.
        viewPager.setOffscreenPageLimit(2);
        NewsPageVPAdapter adapter = new NewsPageVPAdapter(this, post);
        viewPager.setAdapter(adapter);

        // attach creates one tab per adapter page. The strategy here only moves the pager to the
        // tab's position.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            viewPager.setCurrentItem(tab.getPosition());

        }).attach();

        // Runs after attach, because the tabs exist only once the mediator has filled them in from
        // the adapter.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            assert tab != null;
            tab.setText(GetTabTitle(i));
            tab.setIcon(GetTabIcon(i));
        }
    }
}
