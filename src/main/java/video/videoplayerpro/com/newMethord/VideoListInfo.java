package video.videoplayerpro.com.newMethord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import video.videoplayerpro.com.Model.Video_Data;

/**
 * The videos as loaded (the back-ups) and the live lists that screens refill from them. The
 * folder maps are keyed by folder path. None of them is null.
 */
public class VideoListInfo {
    private final ArrayList<Video_Data> videosList = new ArrayList<>();
    private final ArrayList<Video_Data> videoListBackUp = new ArrayList<>();
    private final HashMap<String, List<Video_Data>> folderListHashMap = new HashMap<>();
    private final HashMap<String, List<Video_Data>> folderListHashMapBackUp = new HashMap<>();
    private final ArrayList<Video_Data> newVideoList = new ArrayList<>();
    private final ArrayList<Video_Data> newVideoListBackUp = new ArrayList<>();
    private ArrayList<Video_Data> savedVideoList = new ArrayList<>();

    public ArrayList<Video_Data> getVideosList() {
        return videosList;
    }

    public ArrayList<Video_Data> getVideoListBackUp() {
        return videoListBackUp;
    }

    public HashMap<String, List<Video_Data>> getFolderListHashMap() {
        return folderListHashMap;
    }

    public HashMap<String, List<Video_Data>> getFolderListHashMapBackUp() {
        return folderListHashMapBackUp;
    }

    public ArrayList<Video_Data> getNewVideoList() {
        return newVideoList;
    }

    public ArrayList<Video_Data> getNewVideoListBackUp() {
        return newVideoListBackUp;
    }

    public void setSavedVideoList(ArrayList<Video_Data> savedVideoList) {
        this.savedVideoList = savedVideoList;
    }
}
