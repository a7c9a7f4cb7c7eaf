/*
 * Shows a post's web page inside a fragment. newInstance stores the post as a parcelable argument,
 * and once the view is inflated, onViewCreated reads it back, gives the WebView a plain client and
 * loads the link the post computes. A fragment made without newInstance has no arguments, and
 * onViewCreated does not check for that.
 */
package com.pritetia.tvcnews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pritetia.tvcnews.models.Post;

/**
 * The article's Original tab: the post's own web page.
 */
public class NewsWebPageFragment extends Fragment {

    public NewsWebPageFragment() {
    }

    /**
     * The post goes into the arguments Bundle because the system restores arguments when it
     * recreates the fragment, while constructor fields would be lost.
     */
    public static NewsWebPageFragment newInstance(Post post) {
        NewsWebPageFragment fragment = new NewsWebPageFragment();
        Bundle args = new Bundle();
        args.putParcelable("post", post);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_web_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Post post = getArguments().getParcelable("post");
        WebView webView = view.findViewById(R.id.webview);
        // Setting a client keeps pages followed from this one inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(post.computeLink());
    }
}
