/*
 * Checks a folder's video screen, VideoListActivity, opened either through MainActivity on real
 * files in a folder Trip or straight from an intent carrying a list of Video_Data. The tests check
 * row texts, the launch of VideoPlayActivity with its request code, the highlight of the video
 * just played, the selection count in the title, the row settings read from default shared
 * preferences, and the static and instance formatting helpers of FilesGridAdapter.
 */
package video.videoplayerpro.com.Ui.Activityes;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import video.videoplayerpro.com.AppRun;
import video.videoplayerpro.com.Model.Video_Data;
import video.videoplayerpro.com.R;
import video.videoplayerpro.com.Ui.Adapters.FilesGridAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    /**
     * Launches the app on two videos of a folder "Trip" and opens that folder.
     */
    private VideoListActivity openTrip() throws Exception {
        AppRun.prepare(true);
        // 1536 bytes is expected as 1.5 KB and 2048 bytes as 2.0 KB.
        AppRun.video("Movies/Trip/a.mp4", 1536);
        AppRun.video("Movies/Trip/b.mkv", 2048);
        MainActivity main = AppRun.main().get();
        AppRun.row(main.findViewById(R.id.album_recyclerview), "Trip").performClick();
        return AppRun.next(main, VideoListActivity.class).get();
    }

    private static RecyclerView videos(Activity list) {
        // Idled before reading, so that rows posted by the activity are laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewById(R.id.video_recyclerview);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void openingAFolderListsItsVideosWithDateAndSize() throws Exception {
        VideoListActivity list = openTrip();
        assertEquals("Trip", list.getSupportActionBar().getTitle());
        RecyclerView videos = videos(list);
        assertEquals(2, videos.getChildCount());
        View row = AppRun.row(videos, "a.mp4");
        assertEquals("1.5 KB", text(row, R.id.size));
        // The date follows the file's modification time, so it is only checked to be filled.
        assertNotEquals("", text(row, R.id.date));
        assertEquals("2.0 KB", text(AppRun.row(videos, "b.mkv"), R.id.size));
    }

    @Test
    public void tappingAVideoPlaysItAndHighlightsItOnReturn() throws Exception {
        VideoListActivity list = openTrip();
        AppRun.row(videos(list), "b.mkv").performClick();
        // The intent is kept before AppRun.next launches the player, since receiveResult below
        // needs that same intent; the request code must be 200.
        Intent intent = shadowOf(list).peekNextStartedActivityForResult().intent;
        assertEquals(200, shadowOf(list).peekNextStartedActivityForResult().requestCode);
        VideoPlayActivity player = AppRun.next(list, VideoPlayActivity.class).get();
        String path = new File(android.os.Environment.getExternalStorageDirectory(), "Movies/Trip/b.mkv").getAbsolutePath();
        assertEquals(path, shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath());
        assertEquals("b.mkv", player.getSupportActionBar().getTitle());

        // Even a cancelled result must highlight b.mkv, the row that was tapped, and not a.mp4.
        shadowOf(list).receiveResult(intent, Activity.RESULT_CANCELED, null);
        int accent = ContextCompat.getColor(list, R.color.colorAccent);
        assertEquals(accent, ((TextView) AppRun.row(videos(list), "b.mkv").findViewById(R.id.video_name)).getCurrentTextColor());
        assertNotEquals(accent, ((TextView) AppRun.row(videos(list), "a.mp4").findViewById(R.id.video_name)).getCurrentTextColor());
    }

    @Test
    public void selectingVideosCountsThemInTheTitle() throws Exception {
        VideoListActivity list = openTrip();
        // Each long press adds one video; a tap during selection removes one, and at zero selected
        // the title goes back to the folder name.
        AppRun.row(videos(list), "a.mp4").performLongClick();
        AppRun.row(videos(list), "b.mkv").performLongClick();
        assertEquals("2 Selected", list.getSupportActionBar().getTitle());
        AppRun.row(videos(list), "b.mkv").performClick();
        AppRun.row(videos(list), "a.mp4").performClick();
        assertEquals("Trip", list.getSupportActionBar().getTitle());
    }

    /**
     * A folder screen on the given titles, as AlbumAdapter hands a folder on.
     */
    private static RecyclerView listOf(String... titles) {
        // The paths under /none/ need no real file, since only the intent's list is shown; a
        // duration of 65000 ms should read 01:05.
        ArrayList<Video_Data> files = new ArrayList<>();
        for (String title : titles) {
            Video_Data video = new Video_Data();
            video.title = title;
            video.bucket_name = "Clips";
            video.path = "/none/" + title;
            video.size = "10";
            video.duration = 65000;
            files.add(video);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra("FilesList", files).putExtra("group_pos", "0");
        return videos(Robolectric.buildActivity(VideoListActivity.class, intent).setup().get());
    }

    @Test
    public void rowSettingsChooseTheNameAndDetailsShown() {
        // With default settings, the leading dot of .hidden.mp4 is not shown while the extension
        // is, and clip.final.mp4 keeps its full name.
        RecyclerView shown = listOf(".hidden.mp4", "clip.final.mp4");
        assertEquals("01:05", text(shown.getChildAt(0), R.id._time));
        assertEquals("hidden.mp4", text(shown.getChildAt(0), R.id.video_name));
        assertEquals("clip.final.mp4", text(shown.getChildAt(1), R.id.video_name));

        // commit writes synchronously, so the four settings are stored before the next activity
        // reads them; at 0 the expected name is .hidden.mp4 as given and clip.final, and time,
        // size and resolution are hidden.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("file_extention", 0).putInt("length", 0).putInt("size", 0).putInt("resolution", 0).commit();
        RecyclerView hidden = listOf(".hidden.mp4", "clip.final.mp4");
        assertEquals(".hidden.mp4", text(hidden.getChildAt(0), R.id.video_name));
        assertEquals("clip.final", text(hidden.getChildAt(1), R.id.video_name));
        for (int id : new int[]{R.id._time, R.id.size, R.id.resolution}) {
            assertEquals(View.GONE, hidden.getChildAt(0).findViewById(id).getVisibility());
        }
    }

    @Test
    public void durationAndSizeTexts() {
        // 3725000 ms is 1 h 2 min 5 s, shown as 1:02:05; 65999 ms drops the part-second to give
        // 01:05; and with no hours the format is mm:ss.
        assertEquals("1:02:05", FilesGridAdapter.getDuration(3725000));
        assertEquals("01:05", FilesGridAdapter.getDuration(65999));
        assertEquals("00:00", FilesGridAdapter.getDuration(0));
        // The adapter is built on a null first argument and an empty list only to reach its
        // instance method humanReadableByteCount.
        FilesGridAdapter adapter = new FilesGridAdapter(null, RuntimeEnvironment.getApplication(), new ArrayList<>(), 0);
        // 1024 still reads in bytes as 1024.0 B, while 1536 reads as 1.5 KB; both keep one
        // decimal, unlike AlbumListFragment.getFileSize.
        assertEquals("1024.0 B", adapter.humanReadableByteCount(1024));
        assertEquals("1.5 KB", adapter.humanReadableByteCount(1536));
        assertEquals("5.0 MB", adapter.humanReadableByteCount(5L * 1024 * 1024));
        assertEquals("2.0 GB", adapter.humanReadableByteCount(2L * 1024 * 1024 * 1024));
    }
}
