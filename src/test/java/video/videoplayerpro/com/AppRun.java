package video.videoplayerpro.com;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import video.videoplayerpro.com.Ui.Activityes.MainActivity;
import video.videoplayerpro.com.Ui.Activityes.SplashActivity;
import video.videoplayerpro.com.stubs.MediaStoreProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run: the media provider stand-in, the user's permissions, videos on the
 * device's storage, and the screens that the app starts.
 */
public class AppRun {

    public static void prepare(boolean grantPermissions) {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        if (grantPermissions) {
            grant();
        }
    }

    public static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Writes a file of the given size under the device's external storage.
     */
    public static File video(String path, int bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /**
     * Launches SplashActivity as the launcher does.
     */
    public static SplashActivity splash() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /**
     * Launches the app and opens the folder list that the splash starts.
     */
    public static ActivityController<MainActivity> main() {
        return next(splash(), MainActivity.class);
    }

    /**
     * Runs the main looper past any delay, then opens the activity that the given one started
     * last.
     */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("not started: " + type.getSimpleName() + ", but " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * The row of a list that shows the given text.
     */
    public static View row(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Arrays.asList(texts(rows.getChildAt(i)).split(" / ")).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * The texts of the TextViews in a view, joined by " / ".
     */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = texts(group.getChildAt(i));
                if (!text.isEmpty() && group.getChildAt(i).getVisibility() == View.VISIBLE) {
                    texts.append(texts.length() > 0 ? " / " : "").append(text);
                }
            }
        }
        return texts.toString();
    }
}
