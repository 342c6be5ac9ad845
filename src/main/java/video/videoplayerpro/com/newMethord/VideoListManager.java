package video.videoplayerpro.com.newMethord;

/**
 * Loads the videos of the device and tells its listener.
 */
public interface VideoListManager {

    void registerListener(VideoListManagerListener listener);

    interface VideoListManagerListener {
        void onVideoListUpdate(VideoListInfo videoListInfo);
    }
}
