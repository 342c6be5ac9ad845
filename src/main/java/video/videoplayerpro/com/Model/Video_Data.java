package video.videoplayerpro.com.Model;

import java.io.Serializable;

/**
 * One video of the media store. size is the byte count as a decimal string, duration is in ms.
 */
public class Video_Data implements Serializable {
    public String bucket_id, bucket_name, mime_type, path, title, date, size;
    public int duration, width, height;

    /**
     * 1 for a video row of FilesGridAdapter.
     */
    public int getViewType() {
        return 1;
    }
}
