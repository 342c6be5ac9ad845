package video.videoplayerpro.com.Model;

public class Video_Folder_Data {
}
