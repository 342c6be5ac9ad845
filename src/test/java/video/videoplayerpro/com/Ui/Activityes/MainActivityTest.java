/*
 * Drives MainActivity's folder list in Robolectric against three video files in two folders, Trip
 * holding two and Camera one, created before each test. Each test reads the album RecyclerView
 * after idling the main looper, so work that clicks have posted runs first. It then clicks rows or
 * menu ids and checks row texts, colours, visibility, the files on disk and the selection count
 * kept in the static AlbumListFragment.albumListAdapter. playFirstTripVideo passes through
 * VideoListActivity and VideoPlayActivity and then cycles the controller, so that MainActivity
 * shows what that play recorded.
 */
package video.videoplayerpro.com.Ui.Activityes;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import video.videoplayerpro.com.AppRun;
import video.videoplayerpro.com.Extra.Constant;
import video.videoplayerpro.com.R;
import video.videoplayerpro.com.Ui.Fragments.AlbumListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The sizes 1000, 2000 and 3000 bytes add up to 6000, which the properties test expects as 5.9
     * KB, since 6000 / 1024 is about 5.86.
     */
    private File a, b, c;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void launch() throws Exception {
        AppRun.prepare(true);
        a = AppRun.video("Movies/Trip/a.mp4", 1000);
        b = AppRun.video("Movies/Trip/b.mkv", 2000);
        c = AppRun.video("DCIM/Camera/c.3gp", 3000);
        controller = AppRun.main();
        main = controller.get();
    }

    /**
     * The looper is idled before each read so that adapter changes posted by a click are laid out;
     * rowTexts calls this at every step, so each read idles again.
     */
    private RecyclerView rows() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.album_recyclerview);
    }

    private List<String> rowTexts() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows().getChildCount(); i++) {
            texts.add(AppRun.texts(rows().getChildAt(i)));
        }
        return texts;
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the Trip folder and plays its first video, then comes back to the folder list.
     */
    private void playFirstTripVideo() {
        // The Trip row opens VideoListActivity, and its first row starts VideoPlayActivity, which
        // is finished at once.
        AppRun.row(rows(), "Trip").performClick();
        VideoListActivity list = AppRun.next(main, VideoListActivity.class).get();
        RecyclerView videos = list.findViewById(R.id.video_recyclerview);
        videos.getChildAt(0).performClick();
        AppRun.next(list, VideoPlayActivity.class).get().finish();
        // Taking MainActivity through pause, stop, restart, start and resume brings it back to the
        // front as a return from the player would, so it redraws with the folder and video just
        // played.
        controller.pause().stop().restart().start().resume();
    }

    @Test
    public void listsEachFolderWithItsVideoCountAndFolder0AsInternalMemory() throws Exception {
        assertEquals(2, rowTexts().size());
        assertTrue(rowTexts().contains("Trip / 2 Video"));
        assertTrue(rowTexts().contains("Camera / 1 Video"));

        // d.mp4 lies in a folder named 0, which the list is expected to show as Internal Memory; a
        // new MainActivity is launched so that the file is part of the list read below.
        AppRun.video("0/d.mp4", 10);
        main = AppRun.main().get();
        assertTrue(rowTexts().contains("Internal Memory / 1 Video"));
    }

    @Test
    public void highlightsTheFolderPlayedLast() {
        // The accent colour marks the folder played last, so before any play the Trip name must
        // not have it.
        int accent = ContextCompat.getColor(main, R.color.colorAccent);
        TextView trip = (TextView) AppRun.row(rows(), "Trip").findViewById(R.id.folder_name);
        assertFalse(trip.getCurrentTextColor() == accent);

        playFirstTripVideo();
        trip = (TextView) AppRun.row(rows(), "Trip").findViewById(R.id.folder_name);
        TextView camera = (TextView) AppRun.row(rows(), "Camera").findViewById(R.id.folder_name);
        assertEquals(accent, trip.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(main, R.color.white), camera.getCurrentTextColor());
    }

    @Test
    public void lastPlayedReopensTheLastVideoAndDoesNothingBeforeAPlay() {
        // Before any play, the last-play button must start nothing.
        click(R.id.lin_last_play);
        assertNull(shadowOf(main).getNextStartedActivity());

        playFirstTripVideo();
        click(R.id.lin_last_play);
        // peek, unlike get, leaves the intent queued for AppRun.next below; the extra type
        // "lastplay" tells the player where the request came from.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals("lastplay", intent.getStringExtra("type"));
        VideoPlayActivity player = AppRun.next(main, VideoPlayActivity.class).get();
        // a.mp4 is the first row of Trip, so its path is the one playFirstTripVideo played and the
        // one reopened.
        assertEquals(a.getAbsolutePath(), shadowOf((android.widget.VideoView) player.findViewById(R.id.video_view)).getVideoPath());
    }

    @Test
    public void longPressSelectsAndSelectAllTogglesEveryFolder() {
        View bottomMenu = main.findViewById(R.id.lin_bottom_menu);
        View fabBar = main.findViewById(R.id.lin_fab_button);
        assertEquals(View.GONE, bottomMenu.getVisibility());

        // A long press enters selection mode: the bottom menu replaces the fab bar and one folder
        // counts as selected.
        AppRun.row(rows(), "Trip").performLongClick();
        assertEquals(View.VISIBLE, bottomMenu.getVisibility());
        assertEquals(View.GONE, fabBar.getVisibility());
        assertEquals(1, AlbumListFragment.albumListAdapter.getSelectedCount());

        click(R.id.menu_allselect);
        assertEquals(2, AlbumListFragment.albumListAdapter.getSelectedCount());
        // A second select-all clears every folder, which also leaves selection mode and restores
        // the fab bar.
        click(R.id.menu_allselect);
        assertEquals(0, AlbumListFragment.albumListAdapter.getSelectedCount());
        assertEquals(View.GONE, bottomMenu.getVisibility());
        assertEquals(View.VISIBLE, fabBar.getVisibility());
    }

    /**
     * Opens the delete confirmation, presses the given button of the latest AlertDialog and idles
     * so that the deletion and the list refresh have run before the checks.
     */
    private void answerDelete(int button) {
        click(R.id.menu_delete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteAsksThenRemovesTheSelectedFoldersVideosOrKeepsThemOnNo() {
        AppRun.row(rows(), "Trip").performLongClick();
        // The negative button must keep both Trip files and both rows.
        answerDelete(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.exists() && b.exists());
        assertEquals(2, rowTexts().size());

        answerDelete(DialogInterface.BUTTON_POSITIVE);
        assertFalse(a.exists() || b.exists());
        assertTrue(c.exists());
        assertEquals(List.of("Camera / 1 Video"), rowTexts());
        // Deleting Trip also drops its entry from the shared Constant.groups, leaving only Camera.
        assertEquals(1, Constant.groups.size());
        // noMediaLayout stays hidden while any folder remains and appears once the last one is
        // deleted.
        assertEquals(View.GONE, main.findViewById(R.id.noMediaLayout).getVisibility());

        AppRun.row(rows(), "Camera").performLongClick();
        answerDelete(DialogInterface.BUTTON_POSITIVE);
        assertFalse(c.exists());
        assertEquals(View.VISIBLE, main.findViewById(R.id.noMediaLayout).getVisibility());
    }

    @Test
    public void propertiesCountsTheSelectedVideosAndTheirSize() {
        click(R.id.menu_allselect);
        // With all three folders selected, menu_share opens the dialog of counts and size: 3
        // videos of 6000 bytes, shown as 5.9 KB, and the selection is cleared afterwards.
        click(R.id.menu_share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("3 videos", ((TextView) dialog.findViewById(R.id.contain_name)).getText().toString());
        assertEquals("5.9 KB", ((TextView) dialog.findViewById(R.id.totalsize_name)).getText().toString());
        assertEquals(0, AlbumListFragment.albumListAdapter.getSelectedCount());
    }

    @Test
    public void fileSizeUsesUnitsOf1024() {
        // Zero gives "0" with no unit; 1023 stays in bytes with a grouping comma; 1536 / 1024
        // gives 1.5 KB; and 1048576 gives a whole 1 MB with no decimal.
        assertEquals("0", AlbumListFragment.getFileSize(0));
        assertEquals("1,023 B", AlbumListFragment.getFileSize(1023));
        assertEquals("1.5 KB", AlbumListFragment.getFileSize(1536));
        assertEquals("1 MB", AlbumListFragment.getFileSize(1024 * 1024));
    }

    @Test
    public void aboutShowsTheLabelAndVersionAndItsBackArrowCloses() {
        // About is reached through the options menu, and its home arrow must finish that activity.
        shadowOf(main).clickMenuItem(R.id.about);
        ActivityAboutUs about = AppRun.next(main, ActivityAboutUs.class).get();
        assertEquals("Video Player (V 1.0)", ((TextView) about.findViewById(R.id.version_name)).getText().toString());
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
