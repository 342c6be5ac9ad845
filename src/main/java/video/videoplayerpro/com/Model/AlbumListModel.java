package video.videoplayerpro.com.Model;

public class AlbumListModel {
}
