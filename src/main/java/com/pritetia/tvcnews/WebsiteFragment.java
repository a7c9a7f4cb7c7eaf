/*
 * Shows a page by address inside the app. newInstance puts the address into the fragment's
 * arguments, and onViewCreated loads it into the layout's WebView once the view exists. Only a
 * fragment made by newInstance has those arguments; with the no-argument constructor alone,
 * getArguments would be null when the load runs.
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

/**
 * Shows an outside page in the app.
 */
public class WebsiteFragment extends Fragment {

    public WebsiteFragment() {
    }

    /**
     * The "url" key here must match the key onViewCreated reads.
     */
    public static WebsiteFragment newInstance(String url) {
        WebsiteFragment fragment = new WebsiteFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_website, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = view.findViewById(R.id.webView);
        // Without a client, a link on the page would leave the app for the browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
    }
}
