/*
 * Shows a scrolling list of posts that loads page after page: the latest posts, or one category's
 * posts when a "catID" argument is given. onCreate reads the category, and onViewCreated builds
 * the list, attaches observers, starts the first fetch on a background thread and adds a scroll
 * listener. Near the end of the list, and with no load running, the listener calls IncrementPage
 * for the next page. Each fetch appends its page to a copy of mutablePosts and posts it back; the
 * observers push that list into the adapter and show or hide the progress bar from executing.
 */
package com.pritetia.tvcnews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetia.tvcnews.adapters.PostsRecyclerAdapter;
import com.pritetia.tvcnews.models.Post;
import com.pritetia.tvcnews.network.repositories.PostRepository;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.ArrayList;

public class NewsListFragment extends Fragment {

    private LinearProgressIndicator progressIndicator;

    /**
     * Every fetch here goes through this one repository; a catID of -1 selects GetPosts, any other
     * value selects GetPostsByCategoryID.
     */
    private final PostRepository postRepository = new PostRepository();
    private int catID = -1;
    /**
     * The first fetch uses page 1 as it stands, and IncrementPage raises it before each later
     * fetch, so the second load asks for page 2.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Set on the main thread when a next page is started, and with postValue from the fetch
     * threads. The scroll listener reads it so that only one page load runs at a time.
     */
    private MutableLiveData<Boolean> executing = new MutableLiveData<>(false);
    /**
     * Holds every post loaded so far, not one page. It is filled with an empty list in
     * onViewCreated before any fetch copies it, because copying a null value into a new ArrayList
     * throws.
     */
    MutableLiveData<ArrayList<Post>> mutablePosts = new MutableLiveData<>();

    public NewsListFragment() {
    }

    /**
     * With no "catID" key, onCreate leaves catID at -1 and the list shows the latest posts.
     */
    public static NewsListFragment newHomeLatestInstance() {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static NewsListFragment newInstance(int catID) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putInt("catID", catID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs on the main thread from the scroll listener, and only while executing is false, so page
     * is changed by one load at a time.
     */
    private void IncrementPage() {
        page++;
        // Set at once, so that scroll events before the thread's postValue start no second load.
        executing.setValue(true);

        var thread = new Thread(() -> {
            try {
                executing.postValue(true);

                ArrayList<Post> posts;

                if (catID != -1) {
                    posts = postRepository.GetPostsByCategoryID(page, catID, pageSize);
                } else {
                    posts = postRepository.GetPosts(page, pageSize);
                }
                // A failed fetch gives an empty list, so that page is asked for again next time.
                if (posts.isEmpty())
                    page--;

                // Builds a new list rather than changing the current one, so observers get a new
                // object: 10 posts shown plus 10 fetched gives a list of 20.
                var newPosts = new ArrayList<Post>(mutablePosts.getValue());
                newPosts.addAll(posts);

                mutablePosts.postValue(newPosts);

            } catch (Exception ex) {
            } finally {
                // Cleared in finally, so a fetch that throws still lets the next scroll start a
                // load.
                executing.postValue(false);
            }
        });
        thread.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey("catID"))
                catID = getArguments().getInt("catID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressIndicator = view.findViewById(R.id.progress_bar);

        // The LiveData outlives the view, so a view created again, for example after returning
        // from the back stack, keeps the posts already loaded.
        if(mutablePosts.getValue() == null) {
            mutablePosts.setValue(new ArrayList<>());
        }


        RecyclerView newsRecycler = view.findViewById(R.id.news_recycler);
        newsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // A tapped post opens over this list in the activity's container and is put on the back
        // stack, so Back returns here.
        PostsRecyclerAdapter.IPostClickListener postClickListener = post -> {
            Fragment fragment = NewsHolderFragment.newInstance(post);
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.add(R.id.container, fragment);
            ft.addToBackStack(null);
            ft.setReorderingAllowed(true);
            ft.commit();
        };

        // The adapter starts empty and is filled only through the observer below.
        newsRecycler.setAdapter(new PostsRecyclerAdapter(new ArrayList<>(), postClickListener));

        Observer<ArrayList<Post>> arrayListObserver = (ArrayList<Post> posts) -> {
            try {
                ((PostsRecyclerAdapter)newsRecycler.getAdapter()).SetPosts(posts);
            } catch (Exception ex) {

            }
        };

        // Observing with the view's lifecycle owner stops updates once this view is destroyed.
        mutablePosts.observe(getViewLifecycleOwner(), arrayListObserver);

        Observer<Boolean> loadingObserver = (Boolean status) -> {
            try {
                if(status) {
                    progressIndicator.setVisibility(View.VISIBLE);
                } else {
                    progressIndicator.setVisibility(View.GONE);
                }
            } catch (Exception ex) {

            }
        };

        executing.observe(getViewLifecycleOwner(), loadingObserver);

        // Loads the current page without raising it; later pages come only from IncrementPage.
        var thread = new Thread(() -> {
            try {
                executing.postValue(true);
                ArrayList<Post> posts;
                if (catID != -1) {
                    posts = postRepository.GetPostsByCategoryID(page, catID, pageSize);
                } else {
                    posts = postRepository.GetPosts(page, pageSize);
                }

                var newPosts = new ArrayList<Post>(mutablePosts.getValue());
                newPosts.addAll(posts);
                mutablePosts.postValue(newPosts);
            } catch (Exception e) {
            } finally {
                executing.postValue(false);
            }
        });
        thread.start();

        newsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The first attached child's adapter position is what NearEndOfList judges.
                var view = recyclerView.getChildAt(0);

                PostsRecyclerAdapter adapter = (PostsRecyclerAdapter) recyclerView.getAdapter();
                if (adapter.NearEndOfList(recyclerView.getChildAdapterPosition(view))) {
                    try{
                        // Boolean.FALSE.equals is false on null as well as on true, so a load
                        // starts only once the flag is known to be false.
                        if(Boolean.FALSE.equals(executing.getValue()))
                            IncrementPage();
                    } catch (Exception ex) {

                    }
                }
            }
        });
    }
}
