/*
 * Callback carrying a folder's position, bucket name, type and its video list.
 */
package video.videoplayerpro.com.Ui.Fragments;

import java.util.ArrayList;

import video.videoplayerpro.com.Model.Video_Data;

public interface FragmentChange {
    public void OnFragmentChange(int position, String bucket_name, String type, ArrayList<Video_Data> files);
}
