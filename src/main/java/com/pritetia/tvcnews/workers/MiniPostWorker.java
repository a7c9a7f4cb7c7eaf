/*
 * From 08:00 onward, fetches the newest page of posts and shows a notification for the first one.
 * doWork runs the blocking fetch through PostRepository. sendNotification then starts an
 * asynchronous Glide bitmap load whose callbacks build the notification: with the image when it
 * loads, and text only when it fails. Both paths open MainActivity with the post ID as the
 * "postID" extra, and use that ID as the notification ID and the pending-intent request code.
 */
package com.pritetia.tvcnews.workers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pritetia.tvcnews.MainActivity;
import com.pritetia.tvcnews.R;
import com.pritetia.tvcnews.models.Post;
import com.pritetia.tvcnews.network.repositories.PostRepository;

import java.util.ArrayList;
import java.util.Calendar;

public class MiniPostWorker extends Worker {
    public MiniPostWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Glide delivers the bitmap later, so doWork can return before either callback has posted
     * anything.
     */
    private void sendNotification(NotificationManager manager, final Post post) {
        Glide.with(this.getApplicationContext())
                .asBitmap()
                .load(post.getImg())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("postID", post.getId());
                        // The timestamp action makes each Intent distinct under
                        // Intent.filterEquals, so getActivity does not reuse a pending intent
                        // built earlier with the same request code.
                        intent.setAction(Long.toString(System.currentTimeMillis()));
                        // Starting from a non-activity context needs NEW_TASK. CLEAR_TASK drops
                        // any existing task, so MainActivity starts fresh with the extra.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        // FLAG_IMMUTABLE keeps the receiving side from changing the intent's
                        // extras.
                        final PendingIntent readPostIntent = PendingIntent.getActivity(getApplicationContext(), post.getId(),
                                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        NotificationCompat.Builder notification = new NotificationCompat.Builder(getApplicationContext(), "1")
                                .setSmallIcon(R.drawable.ic_notif_star)
                                .setContentTitle(Html.fromHtml(post.getTitle().getRendered()))
                                .setLargeIcon(resource)
                                .setStyle(new NotificationCompat.BigPictureStyle()
                                        .bigPicture(resource)
                                        .bigLargeIcon((Bitmap) null))
                                .setContentIntent(readPostIntent)
                                .addAction(R.drawable.ic_book, "Read More", readPostIntent)
                                .setAutoCancel(true)
                                .setContentText("News");
                        // Because the post ID is the notification ID, a later run that finds the
                        // same newest post replaces its notification instead of adding another.
                        manager.notify(post.getId(), notification.build());
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // This is the same intent and notification as on success, minus the image
                        // and the Read More action.
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("postID", post.getId());
                        intent.setAction(Long.toString(System.currentTimeMillis()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        final PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), post.getId(),
                                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        NotificationCompat.Builder notification = new NotificationCompat.Builder(getApplicationContext(), "1")
                                .setSmallIcon(R.drawable.ic_notif_star)
                                .setContentTitle(Html.fromHtml(post.getTitle().getRendered()))
                                .setContentIntent(pendingIntent)
                                .setAutoCancel(true)
                                .setContentText("News");
                        manager.notify(post.getId(), notification.build());
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    @NonNull
    @Override
    public Result doWork() {
        Calendar calendar = Calendar.getInstance();
        // Uses the device's local time. For example, 07:59 gives hour 7 and skips, while 08:00
        // gives 8 and continues.
        int hourNow = calendar.get(Calendar.HOUR_OF_DAY);
        // No notifications during the night hours
        if (hourNow < 8) {
            return Result.success();
        }
        PostRepository repository = new PostRepository();
        // Page 1 with the default 25 per page. A failed request yields an empty list, so no
        // notification is sent.
        ArrayList<Post> posts = repository.GetPosts(1);
        try {
            if (posts != null && !posts.isEmpty()) {
                Post post = posts.get(0);
                sendNotification((NotificationManager)
                        getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE), post);
            }
        } catch (Exception ignored) {
        }
        // Success is reported on every path, including the night skip and an empty fetch, so
        // WorkManager does not retry the run.
        return Result.success();
    }
}
