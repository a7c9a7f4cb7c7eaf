/*
 * Starts the app by building an edge-to-edge layout and putting the home screen in the container,
 * plus one article when the launch intent carries a post id. It also starts the ad SDKs and two
 * repeating ad loops, may ask for permissions, registers a notification channel with an hourly
 * background worker, and fetches a video id. Other screens reach shared state through static
 * fields: the activity itself, the navigation bar, the latest native ad and the video id LiveData.
 * OnTop is set in onResume and cleared in onPause, and the loops load or show ads only while it is
 * true. onDestroy stops both loops.
 */
package com.pritetia.tvcnews;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.pritetia.tvcnews.workers.MiniPostWorker;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.io.IOException;
import java.time.Duration;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MainActivity extends AppCompatActivity {

    private static final String NATIVE_AD_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Written from an OkHttp thread through postValue, so observers receive the id on the main
     * thread. It holds no value until the fetch succeeds.
     */
    public static MutableLiveData<String> videoID = new MutableLiveData<>();
    /**
     * Set in onCreate to the newest instance. Fragments use it for runOnUiThread, for the
     * clipboard service and for the shared banner. It keeps pointing to a destroyed instance until
     * another instance is created.
     */
    public static MainActivity mainActivity;

    /**
     * Request codes passed with the location and notification permission requests.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    public static final int MY_PERMISSIONS_REQUEST_NOTIFICATION = 199;

    public static BottomNavigationView bottomNavigationView;

    /**
     * Package-private so HomeFragment can detach this banner, replace it with a new one and load
     * it. It is first created in onCreate, before the home screen is added.
     */
    IronSourceBannerLayout ISbanner;
    private AdLoader nativeAdLoader;
    /**
     * Replaced by each native ad the loader returns; it stays null until the first ad arrives.
     */
    public static NativeAd nativeAd;

    /**
     * Handler() binds to the looper of the thread that constructs the activity, the main thread,
     * so both ad loops run on the UI thread.
     */
    private final Handler intesHandler = new Handler();
    private final Handler nativeHandler = new Handler();
    /**
     * True only between onResume and onPause.
     */
    private boolean OnTop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);
        // Turns the system bar insets into margins on the container so content stays clear of the
        // bars once EdgeToEdge is on, and CONSUMED keeps child views from applying the same insets
        // again. Example: a 24 px status bar and a 48 px navigation bar give a top margin of 24
        // and a bottom margin of 48.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.container), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.topMargin = systemBars.top;
            mlp.leftMargin = systemBars.left;
            mlp.bottomMargin = systemBars.bottom;
            mlp.rightMargin = systemBars.right;
            v.setLayoutParams(mlp);
            return WindowInsetsCompat.CONSUMED;
        });
        // Set before the fragments below are committed, because HomeFragment reads this field when
        // its view is built.
        mainActivity = this;
        ISbanner = IronSource.createBanner(this, ISBannerSize.SMART);
        // Setup failures in the SDKs are swallowed, so the activity still starts, without ads.
        try {
            IronSource.setConsent(true);
            IronSource.setMetaData("do_not_sell", "false");
            IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER);
            MobileAds.initialize(this, initializationStatus -> {

            });
        } catch (Exception ignored) {
        }

        // After a recreation, the fragment manager has restored the screens and their back stack,
        // so they are only added on a first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, HomeFragment.newInstance()).commit();
            Bundle bundle = getIntent().getExtras();
            // A postID extra opens that article on top of the home screen. It uses add, not
            // replace, so the home screen stays underneath, and addToBackStack lets Back return to
            // it.
            if (bundle != null)
                if (bundle.containsKey("postID"))
                    getSupportFragmentManager().beginTransaction().addToBackStack(null).setReorderingAllowed(true).add(R.id.container, NewsHolderFragment.newInstance(bundle.getInt("postID"))).commit();
        }

        // Create the native ad Loader
        nativeAdLoader = new AdLoader.Builder(getApplicationContext(), NATIVE_AD_ID).forNativeAd(nativeAd1 -> nativeAd = nativeAd1).build();
        // Comes after the loader is built, because the native loop calls nativeAdLoader.
        initAdsRunnable();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // firstopen makes the location request happen once, on the second creation. The first
        // creation only stores true. The next one finds true, asks, and stores false, and every
        // later creation skips the request.
        if (!sharedPreferences.contains("firstopen"))
            sharedPreferences.edit().putBoolean("firstopen", true).apply();
        else {
            if (sharedPreferences.getBoolean("firstopen", true)) {
                checkLocationPermission();
                sharedPreferences.edit().putBoolean("firstopen", false).apply();
            }
        }


        //Set Up Notifications Channel.......

        try {
            // The request is asynchronous, so the channel and the worker below are set up whatever
            // the user answers.
            checkNotificationPermission();

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Clears any of this app's notifications still on screen when the activity starts.
            mNotificationManager.cancelAll();
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // If a channel with this id already exists, Android keeps the user's settings for it
            // and does not reset them.
            NotificationChannel mChannel = new NotificationChannel("1", "HEADLINES", importance);
            mChannel.setDescription("News notifications");
            mChannel.enableLights(true);
            mChannel.setShowBadge(true);
            mNotificationManager.createNotificationChannel(mChannel);//Starting MiniPostWorker......
            Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresBatteryNotLow(true).build();

            // After a first delay of 10 minutes, the worker runs about once an hour, and only with
            // a network connection and a battery that is not low.
            PeriodicWorkRequest hourlyWorkRequest = new PeriodicWorkRequest.Builder(MiniPostWorker.class, Duration.ofHours(1)).setInitialDelay(Duration.ofMinutes(10)).setConstraints(constraints).build();
            // KEEP leaves an already scheduled worker with this name untouched, so running this on
            // every creation does not restart its schedule.
            WorkManager.getInstance(MainActivity.this).enqueueUniquePeriodicWork("NOTIFICATION_WORKER", ExistingPeriodicWorkPolicy.KEEP, hourlyWorkRequest);

        } catch (Exception ignored) {
        }

        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            // The setting "news.video.url" points the app at another server, such as the replacement
            // of stubs/.
            Request request = new Request.Builder().url(System.getProperty("news.video.url", "https://videos.example/vids.json")).build();

            // The callbacks run on an OkHttp thread, which is why the result goes through
            // postValue. On failure, videoID keeps its previous value.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {

                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    try {
                        // Expects a JSON object with a string field TVCNigeria. A missing field,
                        // an empty body or any other shape ends in the catch, and nothing is
                        // posted.
                        String resp = response.body().string();
                        JsonObject jsonObject = new Gson().fromJson(resp, JsonObject.class);
                        String _videoID = jsonObject.get("TVCNigeria").getAsString();
                        videoID.postValue(_videoID);

                    } catch (Exception ignored) {
                    }
                }
            });
        } catch (Exception ignored) {
        }

        // Starts the first interstitial load, so an ad may be ready when the loop makes its first
        // check 170 seconds later.
        IronSource.loadInterstitial();
    }

    /**
     * Both loops repost themselves and keep running while the activity is paused; OnTop only
     * decides whether each run acts.
     */
    private void initAdsRunnable() {
        try {
            Runnable nativeRunnable = new Runnable() {
                @Override
                public void run() {
                    // The native loop runs every 32 s and requests a new ad only while the
                    // activity is in front. loadAd is asynchronous, so the null check reflects
                    // earlier requests, not this one. Example: on the first foreground run no ad
                    // has arrived yet, so the next run comes after 15 s; once an ad has arrived,
                    // the wait is 32 s.
                    int delay = 1000 * 32;
                    if (OnTop) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        nativeAdLoader.loadAd(adRequest);

                        if (nativeAd == null)
                            delay = 1000 * 15;
                    }

                    nativeHandler.postDelayed(this, delay);
                }
            };
            nativeHandler.post(nativeRunnable);


            Runnable interstitialRunnable = new Runnable() {
                @Override
                public void run() {
                    // Once an interstitial has been shown, the loop stops
                    if (IronSource.isInterstitialReady() && OnTop) {
                        IronSource.showInterstitial();
                        return;
                    }
                    // When the activity is not in front, a ready ad is kept and checked again
                    // later. A new load starts only when no ad is ready.
                    if (!IronSource.isInterstitialReady())
                        IronSource.loadInterstitial();

                    // 170000 ms is 170 seconds between checks.
                    intesHandler.postDelayed(this, 170000);
                }
            };
            // The first check waits one full period rather than running at once.
            intesHandler.postDelayed(interstitialRunnable, 170000);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        OnTop = true;


        try {
            IronSource.onResume(this);

        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad loops repost themselves, so they are stopped with this activity.
        nativeHandler.removeCallbacksAndMessages(null);
        intesHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        OnTop = false;
        try {
            IronSource.onPause(this);
        } catch (Exception ignored) {
        }
    }

    private void checkLocationPermission() {
        try {
            // Location is requested only on Android 12 (S) and later. When the system asks for a
            // rationale, the dialog explains first and requests only when Ok is tapped, so
            // dismissing it requests nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                                .setTitle("Location")
                                .setMessage("Helps us target ads better!")
                                .setPositiveButton("Ok", (dialog, which) -> ActivityCompat.requestPermissions(MainActivity.this, new String[]
                                        {Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION));

                        AlertDialog customAlert = alertDialogBuilder.create();

                        customAlert.show();
                    } else {
                        //No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void checkNotificationPermission() {
        try {
            // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so
            // nothing is asked on older versions. The rationale dialog works the same way as for
            // location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                                .setTitle("Notifications")
                                .setMessage("Never miss an update from us")
                                .setPositiveButton("Ok", (dialog, which) -> ActivityCompat.requestPermissions(MainActivity.this, new String[]
                                        {Manifest.permission.POST_NOTIFICATIONS}, MY_PERMISSIONS_REQUEST_NOTIFICATION));

                        AlertDialog customAlert = alertDialogBuilder.create();

                        customAlert.show();
                    } else {
                        //No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, MY_PERMISSIONS_REQUEST_NOTIFICATION);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

}
