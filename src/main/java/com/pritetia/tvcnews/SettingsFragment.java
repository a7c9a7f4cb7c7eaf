/*
 * Shows a fixed screen of four tappable social profile links. onCreateView inflates the layout,
 * then onViewCreated fills four text views with HTML anchors and makes each one clickable.
 */
package com.pritetia.tvcnews;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class SettingsFragment extends Fragment {

    public static SettingsFragment newInstance(){
        return new SettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All four ids must exist in fragment_settings, because a missing one yields null and the
        // setText call below would then throw.
        TextView FB_URL_TV = view.findViewById(R.id.fb);
        TextView TW_URL_TV = view.findViewById(R.id.twitter);
        TextView YT_URL_TV = view.findViewById(R.id.yt);
        TextView TT_URL_TV = view.findViewById(R.id.tiktok);

        // Html.fromHtml turns the anchor into a URL span that shows the handle text.
        // LinkMovementMethod is what makes that span react to taps; without it the link is shown
        // but does nothing.
        FB_URL_TV.setText(Html.fromHtml("<a href=\"https://www.facebook.com/samplechannel\">@samplechannel</a>"));
        FB_URL_TV.setMovementMethod(LinkMovementMethod.getInstance());

        TW_URL_TV.setText(Html.fromHtml("<a href=\"https://x.com/samplechannel\">@samplechannel</a>"));
        TW_URL_TV.setMovementMethod(LinkMovementMethod.getInstance());

        YT_URL_TV.setText(Html.fromHtml("<a href=\"https://www.youtube.com/@samplechanneltv\">@samplechanneltv</a>"));
        YT_URL_TV.setMovementMethod(LinkMovementMethod.getInstance());

        TT_URL_TV.setText(Html.fromHtml("<a href=\"https://www.tiktok.com/@samplechannel\">@samplechannel</a>"));
        TT_URL_TV.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
