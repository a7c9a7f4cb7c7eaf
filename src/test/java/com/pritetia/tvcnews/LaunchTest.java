/*
 * Tests what the app does at launch. Home is shown with the news list in its holder, a four-item
 * bottom bar, and window insets turned into margins on the container. The ads are set up and stop
 * when the activity is destroyed. Start-up clears old notifications, creates the headlines
 * channel, enqueues the headline work and fetches the video id. Permission requests follow a set
 * order across successive launches. Each test starts from the base class's setup with the shared
 * server and the app's content providers.
 */
package com.pritetia.tvcnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

public class LaunchTest extends AppTestCase {

    /**
     * The Robolectric application, used here for system services, default preferences and granting
     * permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launchShowsHomeEdgeToEdge() {
        MainActivity activity = launch();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.bottomAppBar)).getMenu();
        assertEquals(4, menu.size());
        assertEquals("Home", menu.getItem(0).getTitle().toString());
        assertTrue(activity.findViewById(R.id.bannerContainer) instanceof ViewGroup);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.homeFragmentHolder) instanceof NewsHomeFragment);

        View container = activity.findViewById(R.id.container);
        // Distinct values for left, top, right and bottom make a swapped side show up in the
        // margin assertion.
        ViewCompat.dispatchApplyWindowInsets(container, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 2, 3, 4)).build());
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        assertEquals(List.of(1, 2, 3, 4), List.of(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin));
    }

    @Test
    public void adsRunThroughTheStandIns() {
        // Cleared first because a static field outlives earlier tests in the same JVM, so the
        // later check proves this launch set it.
        MainActivity.nativeAd = null;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(((ViewGroup) activity.findViewById(R.id.bannerContainer)).getChildAt(0) instanceof IronSourceBannerLayout);
        assertTrue(MainActivity.nativeAd != null);
        assertTrue(IronSource.isInterstitialReady());
        // Runs the main looper's clock forward, after which the interstitial is expected to be no
        // longer ready.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(170));
        assertFalse(IronSource.isInterstitialReady());

        // Finishing the activity stops its ad loops: nothing is due again within the native loop's
        // 32 s (a zero time means nothing is due at all).
        controller.pause().stop().destroy();
        // Runs whatever is due now, so only tasks scheduled for later remain.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Duration next = shadowOf(android.os.Looper.getMainLooper()).getNextScheduledTaskTime();
        assertTrue(next.isZero() || next.toMillis() > SystemClock.uptimeMillis() + 32000);
    }

    @Test
    public void startUpClearsNotificationsCreatesChannelSchedulesWorkAndFetchesVideo() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification on a different channel, posted before launch, must be gone once start-up
        // has run.
        manager.notify(5, new Notification.Builder(app, "old").setSmallIcon(R.drawable.ic_book).build());

        launch();

        assertEquals(0, shadowOf(manager).size());
        // The app's channel uses id "1", the same channel the headline notification is expected to
        // use.
        assertEquals("HEADLINES", manager.getNotificationChannel("1").getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("1").getImportance());
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("NOTIFICATION_WORKER").get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        // The video id comes from the server asynchronously, so the test waits for the LiveData
        // value instead of reading it once.
        waitFor(() -> "tvcLive2024".equals(MainActivity.videoID.getValue()));
    }

    @Test
    public void secondLaunchAsksForLocationAndNotificationsAreAsked() {
        MainActivity first = launch();
        // The default of false makes this fail if the flag was never stored. After the first
        // launch the flag is true and the notification permission is requested.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("firstopen", false));
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(first).getLastRequestedPermission().requestedPermissions[0]);

        // Once the notification permission is granted, the second launch moves on to requesting
        // location.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity second = launch();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(second).getLastRequestedPermission().requestedPermissions[0]);
        // The default of true makes this fail if the value were missing, so the flag must have
        // been stored as false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("firstopen", true));

        MainActivity third = launch();
        // By the third launch, no permission is requested at all.
        assertNull(shadowOf(third).getLastRequestedPermission());
    }

    @Test
    public void deniedNotificationsGetARationaleFirst() {
        // With the rationale flag set, the launch shows a dialog instead of requesting, and the
        // request only follows the dialog's positive button.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        MainActivity activity = launch();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs any work the click posted before the request is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
