/*
 * Stand-in for the IronSource ad SDK, which no registry serves: only the members the app calls.
 * It acts like a network that always has a blank ad: a loaded interstitial is ready until shown,
 * banners are empty views.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;

public final class IronSource {

    public enum AD_UNIT { INTERSTITIAL, BANNER }

    private static boolean interstitialReady;

    private IronSource() {
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void setConsent(boolean consent) {
    }

    public static void setMetaData(String key, String value) {
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
    }

    public static void loadInterstitial() {
        interstitialReady = true;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        interstitialReady = false;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
