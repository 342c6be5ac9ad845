package video.videoplayerpro.com.Ui.Activityes;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.ArrayList;

import video.videoplayerpro.com.Extra.Constant;
import video.videoplayerpro.com.Extra.preferences;
import video.videoplayerpro.com.Model.Video_Data;
import video.videoplayerpro.com.R;
import video.videoplayerpro.com.Ui.BaseActivity;

/**
 * Plays the video at "position": of the list "Data" for type "folder", of the folder "group" of
 * Constant.groups for type "lastplay". It records what it plays for the lists' highlights and for
 * "last played".
 */
public class VideoPlayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        int position = getIntent().getIntExtra("position", 0);
        String group = getIntent().getStringExtra("group");
        Video_Data video;
        if ("lastplay".equals(getIntent().getStringExtra("type"))) {
            video = Constant.groups.get(Integer.parseInt(group)).getPathlist().get(position);
        } else {
            video = ((ArrayList<Video_Data>) getIntent().getSerializableExtra("Data")).get(position);
        }
        setToolbarData(R.string.app_name, true);
        getSupportActionBar().setTitle(video.title);

        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(video.path);
        videoView.start();

        preferences.saveSettings(this, "LAST_POSITON", String.valueOf(position));
        preferences.saveSettings(this, "LAST_GROUP_POSITON", group);
        preferences.saveSettings(this, "last_played", "1");
        preferences.saveSettings(this, "last_bucket", video.bucket_name);
        preferences.saveSettings(this, video.bucket_name, video.title);
    }
}
