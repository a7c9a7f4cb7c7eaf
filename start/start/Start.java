package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.time.Duration;

import newsserver.NewsServer;

/**
 * The start: does the host's part that Android does and runs the app under Robolectric, against
 * the news server replacement of stubs/server. Starts the replacement on a data file, launches the
 * app's launcher activity (with a "postID" extra when one is given), lets it load, writes a picture
 * of the screen to target/start/screen.png, prints the texts on the screen, and stops.
 * Arguments: [data file] [postID].
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Start {

    public static void main(String[] args) {
        System.setProperty("start.data", args.length > 0 ? args[0] : "stubs/server/data/posts.json");
        if (args.length > 1 && !args[1].isEmpty())
            System.setProperty("start.postID", args[1]);
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Started inside Robolectric's sandbox, so that its TLS comes from the same provider as the app's.
        NewsServer server = new NewsServer(Path.of(System.getProperty("start.data")), 0).start();
        System.setProperty("news.api.url", server.apiUrl());
        System.setProperty("news.video.url", server.videoUrl());
        try {
            launch();
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's content providers before any activity; Robolectric does not.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (System.getProperty("start.postID") != null)
            intent.putExtra("postID", Integer.parseInt(System.getProperty("start.postID")));
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        for (int i = 0; i < 100; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start/screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        printTexts(screen);
        System.out.println("Screen picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
