package video.videoplayerpro.com.newMethord;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import video.videoplayerpro.com.Model.Video_Data;

/**
 * Queries the videos of the media store into a VideoListInfo: all of them, by folder, and those
 * added in the last newVideoDays days.
 */
public class VideoListManagerImpl implements VideoListManager {
    private static final String[] PROJECTION = {
            MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT};
    private final Activity activity;
    private final int newVideoDays;

    public VideoListManagerImpl(Activity activity, int newVideoDays) {
        this.activity = activity;
        this.newVideoDays = newVideoDays;
    }

    @Override
    public void registerListener(VideoListManagerListener listener) {
        listener.onVideoListUpdate(loadVideos());
    }

    private VideoListInfo loadVideos() {
        VideoListInfo info = new VideoListInfo();
        Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, null);
        if (cursor == null) {
            return info;
        }
        long newSince = System.currentTimeMillis() / 1000 - newVideoDays * 24L * 60 * 60;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        try {
            while (cursor.moveToNext()) {
                Video_Data video = new Video_Data();
                video.bucket_id = cursor.getString(0);
                video.bucket_name = cursor.getString(1);
                video.mime_type = cursor.getString(2);
                video.path = cursor.getString(3);
                video.title = cursor.getString(4);
                long added = cursor.getLong(5);
                video.date = dateFormat.format(new Date(added * 1000));
                video.size = String.valueOf(cursor.getLong(6));
                video.duration = cursor.getInt(7);
                video.width = cursor.getInt(8);
                video.height = cursor.getInt(9);

                info.getVideoListBackUp().add(video);
                String folder = new File(video.path).getParent();
                List<Video_Data> folderVideos = info.getFolderListHashMapBackUp().get(folder);
                if (folderVideos == null) {
                    folderVideos = new ArrayList<>();
                    info.getFolderListHashMapBackUp().put(folder, folderVideos);
                }
                folderVideos.add(video);
                if (added >= newSince) {
                    info.getNewVideoListBackUp().add(video);
                }
            }
        } finally {
            cursor.close();
        }
        return info;
    }
}
