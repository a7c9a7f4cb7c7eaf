/*
 * Tests the headline notification work on WorkManager's test setup. The base class skips the app's
 * WorkManager initializer, and a synchronous test WorkManager takes its place before each test.
 * runEnqueuedWorkAt shifts the JVM's default zone to reach a wanted local hour and launches the
 * app, which enqueues unique work. It then marks that work's constraints and delay as met so it
 * runs at once. The tests cover the newest post's notification, a post whose picture is not
 * expected to load, and the night hours.
 */
package com.pritetia.tvcnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import newsserver.NewsServer;

public class HeadlineWorkerTest extends AppTestCase {

    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * The default zone captured at construction. It is restored after each test because
     * runEnqueuedWorkAt changes it for the whole JVM.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Override
    boolean initializesWorkManager() {
        // Returning false keeps the base class from running the startup provider, so WorkManager
        // is initialized only by the test helper below.
        return false;
    }

    @Before
    public void testWorkManager() {
        // The synchronous executor runs work on the calling thread, so work finishes as soon as
        // the test driver releases it.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Launches the app at the given local hour and runs the work it enqueued, as its constraints
     * and delay are met.
     */
    private void runEnqueuedWorkAt(int hour) throws Exception {
        // Picks the offset that makes local time the wanted hour, in the range -12 to +11. For
        // hour 3 at 20 UTC: floorMod(3 - 20 + 12, 24) - 12 = 19 - 12 = 7, and 20 + 7 wraps to 3.
        int offset = Math.floorMod(hour - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12;
        // %+03d writes a sign and two digits, giving GMT+07:00 or GMT-05:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        launch();
        // The launch enqueued one unique work entry; its id is needed to drive it.
        WorkInfo work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("NOTIFICATION_WORKER").get().get(0);
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(app);
        // Both calls are needed, because work with an unmet constraint or an unexpired initial
        // delay would stay enqueued.
        driver.setAllConstraintsMet(work.getId());
        driver.setInitialDelayMet(work.getId());
    }

    @Test
    public void newestHeadlineIsNotifiedAndItsTapOpensTheArticle() throws Exception {
        // Noon local time falls in the hours when headlines are notified.
        runEnqueuedWorkAt(12);
        waitFor(() -> shadowOf(manager).getNotification(1000) != null);
        Notification notification = shadowOf(manager).getNotification(1000);
        assertEquals("1", notification.getChannelId());
        assertEquals("Senate passes the 2024 budget after long debate", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("News", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals("Read More", notification.actions[0].title.toString());

        // Launching with the intent saved in the content intent acts like a tap on the
        // notification, which must open that post's article.
        MainActivity activity = launch(shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals("Senate passes the 2024 budget after long debate", text(page(shownArticle(activity), 0), R.id.newsTitle));
    }

    @Test
    public void headlineWithoutItsPictureIsStillNotified() throws Exception {
        // A one-post data file served by a second server, so the shared server's data stays
        // unchanged for the other tests.
        Path data = Files.createTempFile("posts", ".json");
        Files.writeString(data, "{\"video\": \"v\", \"posts\": [{\"id\": 7, \"date_gmt\": \"2024-05-01T10:00:00\", \"slug\": \"s\","
                + " \"categories\": [2], \"tags\": [], \"title\": {\"rendered\": \"No picture\"}, \"content\": {\"rendered\": \"\"},"
                + " \"excerpt\": {\"rendered\": \"\"}, \"better_featured_image\": {\"source_url\": \"pictures/missing.png\"}}]}");
        NewsServer other = new NewsServer(data, 0).start();
        String api = System.getProperty("news.api.url");
        // The API address is swapped only for this test. The finally block restores it even if the
        // wait times out, so later tests talk to the shared server again.
        System.setProperty("news.api.url", other.apiUrl());
        try {
            runEnqueuedWorkAt(12);
            // The notification is looked up under the post's id, 7.
            waitFor(() -> shadowOf(manager).getNotification(7) != null);
        } finally {
            System.setProperty("news.api.url", api);
            other.stop();
        }
        Notification notification = shadowOf(manager).getNotification(7);
        assertEquals("No picture", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Without its picture the notification is still posted, but it has no picture and no
        // actions.
        assertNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertNull(notification.actions);
    }

    @Test
    public void nothingIsNotifiedInTheNightHours() throws Exception {
        // Hour 3 falls in the quiet hours, so the work must finish without notifying.
        runEnqueuedWorkAt(3);
        // With nothing to wait for, the test sleeps, then idles the main looper once through a
        // condition that already holds before counting notifications.
        Thread.sleep(1000);
        waitFor(() -> true);
        assertEquals(0, shadowOf(manager).size());
    }
}
