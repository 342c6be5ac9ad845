package video.videoplayerpro.com.Model;

import java.util.ArrayList;

/**
 * One folder of videos: its path, its videos, and its count as text in size.
 */
public class AlbumDetail {
    private String folderPath, bucket_id, id, size, foldername;
    private ArrayList<Video_Data> pathlist = new ArrayList<>();
    private int isLastOpen;

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public ArrayList<Video_Data> getPathlist() {
        return pathlist;
    }

    public void setPathlist(ArrayList<Video_Data> pathlist) {
        this.pathlist = pathlist;
    }

    public String getBucket_id() {
        return bucket_id;
    }

    public void setBucket_id(String bucket_id) {
        this.bucket_id = bucket_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getFoldername() {
        return foldername;
    }

    public void setFoldername(String foldername) {
        this.foldername = foldername;
    }

    public void setIsLastOpen(int isLastOpen) {
        this.isLastOpen = isLastOpen;
    }
}
