/*
 * Checks SplashActivity: what it writes to preferences for ad ids and purchase state, how it fills
 * the static Constant.groups from the media query, and when it moves on to MainActivity, with and
 * without storage permissions. Each test launches the splash through AppRun after preparing
 * permissions and video files, then advances the main looper by set amounts to find the moment an
 * activity is started. The last test also answers the permission request itself through
 * onRequestPermissionsResult.
 */
package video.videoplayerpro.com.Ui.Activityes;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import video.videoplayerpro.com.AppRun;
import video.videoplayerpro.com.Extra.Constant;
import video.videoplayerpro.com.Extra.preferences;
import video.videoplayerpro.com.Model.AlbumDetail;
import video.videoplayerpro.com.R;
import video.videoplayerpro.com.Ui.BaseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void storesEachAdIdUnderItsOwnKeyUntilAPurchaseIsStored() {
        AppRun.prepare(true);
        AppRun.splash();
        // The first launch stores each ad id string resource under its own key and copies the
        // native id into BaseActivity.FB_NATIVE.
        assertEquals(app.getString(R.string.google_intertial_adid), preferences.getInter_add(app, "GOOGLE_BIG"));
        assertEquals(app.getString(R.string.fb_intertial_ad2), preferences.getFB_InterAdd(app, "FB_BIG"));
        assertEquals(app.getString(R.string.fb_native_adid), preferences.getFB_InterAdd(app, "FB_NATIVE"));
        assertEquals(app.getString(R.string.fb_native_adid), BaseActivity.FB_NATIVE);
        assertFalse(VideoListActivity.isPurchase);

        // Once a purchase is stored and FB_NATIVE is emptied, a second launch must leave the empty
        // value instead of writing the id again, and must set isPurchase.
        preferences.savePurchased(app, "IS_PURCHASED", true);
        preferences.saveFB_InterAdd(app, "FB_NATIVE", "");
        AppRun.splash();
        assertEquals("", preferences.getFB_InterAdd(app, "FB_NATIVE"));
        assertTrue(VideoListActivity.isPurchase);
    }

    @Test
    public void withPermissionsGroupsTheVideosByFolderThenOpensMainActivity() throws Exception {
        AppRun.prepare(true);
        AppRun.video("Movies/Trip/a.mp4", 10);
        AppRun.video("Movies/Trip/b.mkv", 10);
        AppRun.video("DCIM/Camera/c.3gp", 10);
        SplashActivity splash = AppRun.splash();

        // Trip holds a.mp4 and b.mkv and Camera holds c.3gp, so two groups of sizes 2 and 1 are
        // expected.
        assertEquals(2, Constant.groups.size());
        for (AlbumDetail group : Constant.groups) {
            assertEquals(group.getFoldername().equals("Trip") ? 2 : 1, group.getPathlist().size());
        }
        // Nothing is started at 900 ms, but by 1000 ms MainActivity is started and the splash is
        // finishing, which places the splash delay between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutPermissionsAsksWithCode1AndAGrantBuildsTheGroups() throws Exception {
        AppRun.prepare(false);
        AppRun.video("Movies/Trip/a.mp4", 10);
        // Emptied so that the isEmpty check below sees only what this splash builds.
        Constant.groups = new ArrayList<>();
        SplashActivity splash = AppRun.splash();

        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Both storage and phone-state permissions must be requested together under request code
        // 1, the code answered below.
        assertEquals(1, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)));
        // Two seconds on, the one started activity is the system permission request; no
        // MainActivity follows and no groups exist yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(Constant.groups.isEmpty());

        AppRun.grant();
        // After the runtime grant, the write-settings app op is set to errored, the state in which
        // the test expects a dialog once the groups are built.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        // The grant result is delivered directly, with both permissions granted under request code
        // 1, as the system would return it.
        splash.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, Constant.groups.size());
        assertNotNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
