/*
 * Stand-in for the IronSource ad SDK's banner (see IronSource.java): an empty view.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

public class IronSourceBannerLayout extends FrameLayout {

    public IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
    }
}
