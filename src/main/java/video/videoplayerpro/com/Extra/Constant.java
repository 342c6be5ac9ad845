package video.videoplayerpro.com.Extra;

import java.util.ArrayList;

import video.videoplayerpro.com.Model.AlbumDetail;

public class Constant {
    /**
     * The folders of videos, one AlbumDetail each, as the splash built them.
     */
    public static ArrayList<AlbumDetail> groups = new ArrayList<>();
}
