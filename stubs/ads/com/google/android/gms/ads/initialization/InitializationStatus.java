/*
 * Stand-in for the Google Mobile Ads SDK (see MobileAds.java).
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
