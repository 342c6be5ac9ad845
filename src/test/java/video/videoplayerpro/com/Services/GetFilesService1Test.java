package video.videoplayerpro.com.Services;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import video.videoplayerpro.com.AppRun;
import video.videoplayerpro.com.Model.MediaFileListModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GetFilesService1Test {

    /**
     * Starts the service as a caller does and returns the files of its reply, after checking
     * that LOADING_FILES came first.
     */
    private List<MediaFileListModel> scan(String action, String albumDirPath) throws InterruptedException {
        final List<Integer> codes = new ArrayList<>();
        final Bundle[] reply = new Bundle[1];
        final CountDownLatch done = new CountDownLatch(1);
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                codes.add(resultCode);
                reply[0] = resultData;
                if (resultCode == GetFilesService1.LOADING_FILES_SUCCESSFULLY) {
                    done.countDown();
                }
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetFilesService1.class)
                .putExtra("receiver", receiver).putExtra("action", action).putExtra("albumDirPath", albumDirPath);
        Robolectric.buildService(GetFilesService1.class, intent).create().startCommand(0, 1);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(GetFilesService1.LOADING_FILES, (int) codes.get(0));

        Parcel parcel = Parcel.obtain();
        reply[0].writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle received = parcel.readBundle(MediaFileListModel.class.getClassLoader());
        return received.getParcelableArrayList("FilesList");
    }

    private static TreeSet<String> names(List<MediaFileListModel> files) {
        TreeSet<String> names = new TreeSet<>();
        for (MediaFileListModel file : files) {
            names.add(file.getFileName());
        }
        return names;
    }

    @Test
    public void listsTheVideosOfStorageOfDcimOrOfAFolder() throws Exception {
        AppRun.video("Movies/Trip/a.mp4", 10);
        AppRun.video("DCIM/Camera/c.3gp", 10);
        File folder = AppRun.video("Music/Clips/d.avi", 2048).getParentFile();

        assertEquals(new TreeSet<>(List.of("a.mp4", "c.3gp", "d.avi")), names(scan("AllImages", "")));
        assertEquals(new TreeSet<>(List.of("c.3gp")), names(scan("Camera", "")));

        List<MediaFileListModel> files = scan("AllImages", folder.getPath());
        assertEquals(1, files.size());
        MediaFileListModel file = files.get(0);
        assertEquals("d.avi", file.getFileName());
        assertEquals(new File(folder, "d.avi").getAbsolutePath(), file.getFilePath());
        assertEquals("Clips", file.getParentDirectory());
        assertEquals("2 KB", file.getFileSize());
        assertEquals("avi", file.getFileType());
    }

    @Test
    public void acceptsVideoExtensionsInAnyCaseAndSkipsHiddenAndAndroidFolders() throws Exception {
        for (String name : new String[]{"a.M4V", "b.wmv", "c.3GP", "d.Mp4", "e.mkv", "f.FLV", "g.avi"}) {
            AppRun.video("Movies/" + name, 1);
        }
        AppRun.video("Movies/notes.txt", 1);
        AppRun.video("Movies/mp4", 1);
        AppRun.video(".hidden/h.mp4", 1);
        AppRun.video("Android/data/i.mp4", 1);
        AppRun.video("android/j.mp4", 1);
        assertEquals(new TreeSet<>(List.of("a.M4V", "b.wmv", "c.3GP", "d.Mp4", "e.mkv", "f.FLV", "g.avi", "mp4")),
                names(scan("AllImages", "")));
    }

    @Test
    public void sizeTextTruncatesToWholeKilobytesOrMegabytes() throws Exception {
        AppRun.video("Movies/small.mp4", 1023);
        AppRun.video("Movies/kb.mp4", 1048575);
        AppRun.video("Movies/mb.mp4", 5000000);
        TreeSet<String> sizes = new TreeSet<>();
        for (MediaFileListModel file : scan("AllImages", "")) {
            sizes.add(file.getFileName() + " " + file.getFileSize());
        }
        assertEquals(new TreeSet<>(List.of("small.mp4 0 KB", "kb.mp4 1023 KB", "mb.mp4 4 MB")), sizes);
    }
}
