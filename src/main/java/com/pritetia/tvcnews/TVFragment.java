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
 * Plays the live channel: the embed page of the video whose id MainActivity.videoID holds.
 */
public class TVFragment extends Fragment {

    public TVFragment() {
    }

    public static TVFragment newInstance() {
        return new TVFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tv, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView playerView = view.findViewById(R.id.player_view);
        playerView.setWebViewClient(new WebViewClient());
        playerView.getSettings().setJavaScriptEnabled(true);
        // The id may arrive after the view exists, so the player loads whenever it changes.
        MainActivity.videoID.observe(getViewLifecycleOwner(),
                id -> playerView.loadUrl("https://www.youtube.com/embed/" + id));
    }
}
