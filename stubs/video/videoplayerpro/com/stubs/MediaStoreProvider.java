// Stand-in for Android's media provider (authority "media"), which Robolectric fakes only in part:
// it answers video queries from the video files under external storage, and deletes a file, with
// its row, by "_data". The start and the tests register it; the manifest does not.
package video.videoplayerpro.com.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    private static final Map<String, String> VIDEO_TYPES = new HashMap<>();

    static {
        String[] types = {"mp4", "video/mp4", "m4v", "video/x-m4v", "3gp", "video/3gpp", "mkv", "video/x-matroska",
                "avi", "video/x-msvideo", "flv", "video/x-flv", "wmv", "video/x-ms-wmv", "webm", "video/webm"};
        for (int i = 0; i < types.length; i += 2) {
            VIDEO_TYPES.put(types[i], types[i + 1]);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<File> videos = new ArrayList<>();
        findVideos(Environment.getExternalStorageDirectory(), videos);
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int id = 0; id < videos.size(); id++) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = column(videos.get(id), id + 1, projection[i]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static void findVideos(File dir, List<File> videos) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                findVideos(file, videos);
            } else if (mimeType(file) != null) {
                videos.add(file);
            }
        }
    }

    private static String mimeType(File file) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return VIDEO_TYPES.get(extension);
    }

    /**
     * Duration, width and height would need the file decoded: they stay unknown (null).
     */
    private static Object column(File file, long id, String column) {
        switch (column) {
            case MediaStore.Video.Media._ID:
                return id;
            case MediaStore.Video.Media.DATA:
                return file.getAbsolutePath();
            case MediaStore.Video.Media.DISPLAY_NAME:
                return file.getName();
            case MediaStore.Video.Media.BUCKET_ID:
                return file.getParent().toLowerCase(Locale.ROOT).hashCode();
            case MediaStore.Video.Media.BUCKET_DISPLAY_NAME:
                return file.getParentFile().getName();
            case MediaStore.Video.Media.MIME_TYPE:
                return mimeType(file);
            case MediaStore.Video.Media.SIZE:
                return file.length();
            case MediaStore.Video.Media.DATE_ADDED:
                return file.lastModified() / 1000;
            default:
                return null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!(MediaStore.Files.FileColumns.DATA + "=?").equals(selection)) {
            return 0;
        }
        File file = new File(selectionArgs[0]);
        return file.isFile() && file.delete() ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every uri, where the real provider reports MIME types for its media uris.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Throws, where the real provider adds a row.
        throw new UnsupportedOperationException("insert");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
