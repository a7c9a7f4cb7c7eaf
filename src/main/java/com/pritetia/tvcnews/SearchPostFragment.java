/*
 * Runs a text search for posts and pages through the results ten at a time. Submitting the query
 * resets to page 1, clears the list and fetches on a background thread. The load-more button
 * advances the page and fetches again using the search view's current text. Each fetch hands its
 * results back through MainActivity.mainActivity.runOnUiThread, which passes them to the adapter's
 * SetPosts and hides the progress bar. The view fields are assigned in onViewCreated, so both
 * listeners depend on that having run first.
 */
package com.pritetia.tvcnews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetia.tvcnews.adapters.PostsRecyclerAdapter;
import com.pritetia.tvcnews.models.Post;
import com.pritetia.tvcnews.network.repositories.PostRepository;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;

import java.util.ArrayList;

public class SearchPostFragment extends Fragment {

    /**
     * One repository per fragment, used by both fetch paths; its IsRepoExecuting flag is what
     * gates load-more.
     */
    private final PostRepository postRepository;
    /**
     * Page size passed to every SearchPosts call.
     */
    private static final int perPage = 10;
    /**
     * Page number starting at 1. It is written on the UI thread and then read inside the worker
     * thread when the request is built.
     */
    private int page = 1;

    @Nullable
    Button loadMore;

    private LinearProgressIndicator progressIndicator;
    private SearchView searchView;
    private SearchBar searchBar;


    public SearchPostFragment() {
        postRepository = new PostRepository();
    }


    public static SearchPostFragment newInstance() {
        return new SearchPostFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_search_post, container, false);
    }

    /**
     * Returns without effect while the repository reports it is executing, so repeated taps do not
     * skip pages. Example: on page 1 a tap sets page to 2 and requests posts 11 to 20 for the
     * current text; the button stays disabled until that result is posted back.
     */
    private void IncrementPage(RecyclerView searchRV) {
        if (postRepository.IsRepoExecuting()) return;
        page += 1;
        searchBar.setText(searchView.getText());
        searchView.hide();
        progressIndicator.setVisibility(View.VISIBLE);
        loadMore.setEnabled(false);

        // If SearchPosts throws, the finally block still posts the UI reset with an empty list, so
        // the progress bar is hidden and the button is re-enabled.
        new Thread(() -> {
            ArrayList<Post> incomingPosts = new ArrayList<>();
            try {
                incomingPosts.addAll(
                        postRepository.SearchPosts(searchView.getText().toString(), page, perPage));
            } finally {
                // View and adapter updates must happen on the UI thread, not on this worker
                // thread.
                MainActivity.mainActivity.runOnUiThread(() -> {
                    ((PostsRecyclerAdapter) searchRV.getAdapter()).SetPosts(incomingPosts);
                    progressIndicator.setVisibility(View.GONE);
                    loadMore.setEnabled(true);
                    searchRV.smoothScrollToPosition(0);
                });
            }
        }).start();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchView = view.findViewById(R.id.searchview);
        searchBar = view.findViewById(R.id.search_bar);
        progressIndicator = view.findViewById(R.id.progress_bar);
        loadMore = view.findViewById(R.id.loadMoreButton);

        RecyclerView searchRecyclerView = view.findViewById(R.id.searchRecycler);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A tapped post opens a NewsHolderFragment added over R.id.container and pushed onto the
        // back stack, so Back returns to the search results.
        PostsRecyclerAdapter.IPostClickListener listener = post -> {
            NewsHolderFragment postPageFragment = NewsHolderFragment.newInstance(post);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, postPageFragment);
            transaction.addToBackStack(null);
            transaction.setReorderingAllowed(true);
            transaction.commit();

        };
        // The adapter starts empty and is kept for the fragment's life; later fetches only change
        // its contents.
        PostsRecyclerAdapter initialAdapter = new PostsRecyclerAdapter(new ArrayList<>(), listener);
        searchRecyclerView.setAdapter(initialAdapter);

        searchView
                .getEditText()
                .setOnEditorActionListener((textView, actionId, keyEvent) -> {
                    searchBar.setText(searchView.getText());
                    searchView.hide();
                    progressIndicator.setVisibility(View.VISIBLE);
                    // Load-more stays hidden until the first page's fetch finishes; it is shown
                    // again even when that fetch returned nothing.
                    loadMore.setVisibility(View.GONE);
                    page = 1;

                    ((PostsRecyclerAdapter) searchRecyclerView.getAdapter()).ClearPosts();

                    new Thread(() -> {
                        ArrayList<Post> incomingPosts = new ArrayList<>();
                        try {
                            incomingPosts.addAll(
                                    postRepository.SearchPosts(searchView.getText().toString(), page, perPage));
                        } finally {
                            MainActivity.mainActivity.runOnUiThread(() -> {
                                ((PostsRecyclerAdapter) searchRecyclerView.getAdapter()).SetPosts(incomingPosts);
                                progressIndicator.setVisibility(View.GONE);
                                loadMore.setVisibility(View.VISIBLE);
                            });
                        }
                    }).start();

                    // Returning false does not consume the action, so the default editor handling
                    // still runs.
                    return false;
                });

        loadMore.setOnClickListener(l -> IncrementPage(searchRecyclerView));
    }
}
