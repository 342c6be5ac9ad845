package video.videoplayerpro.com.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import video.videoplayerpro.com.Model.Video_Data;

public class FolderListGenerator {

    /**
     * All the videos of every folder of the map, in one list.
     */
    public static ArrayList<Video_Data> getSavedVideoListFromFolderHashMap(HashMap<String, List<Video_Data>> folderListHashMap) {
        ArrayList<Video_Data> videos = new ArrayList<>();
        for (List<Video_Data> folder : folderListHashMap.values()) {
            videos.addAll(folder);
        }
        return videos;
    }
}
