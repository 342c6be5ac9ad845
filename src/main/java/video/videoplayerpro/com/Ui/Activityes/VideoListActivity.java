package video.videoplayerpro.com.Ui.Activityes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import video.videoplayerpro.com.Model.Video_Data;
import video.videoplayerpro.com.R;
import video.videoplayerpro.com.Ui.Adapters.FilesGridAdapter;
import video.videoplayerpro.com.Ui.BaseActivity;

/**
 * The videos of one folder, as AlbumAdapter hands them on under "FilesList" and "group_pos".
 */
public class VideoListActivity extends BaseActivity {
    public static boolean isPurchase = false;
    private FilesGridAdapter adapter;
    private String folderName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ArrayList<Video_Data> files = (ArrayList<Video_Data>) getIntent().getSerializableExtra("FilesList");
        int group_pos = Integer.parseInt(getIntent().getStringExtra("group_pos"));
        folderName = files.get(0).bucket_name;
        setToolbarData(R.string.app_name, true);

        RecyclerView recyclerView = findViewById(R.id.video_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FilesGridAdapter(this, this, files, group_pos);
        recyclerView.setAdapter(adapter);
        BottomMenuHandlar(this);
    }

    /**
     * The title counts the selected videos while any is selected, and names the folder otherwise.
     */
    public void BottomMenuHandlar(Context context) {
        if (adapter.getSelectedCount() > 0) {
            getSupportActionBar().setTitle(adapter.getSelectedCount() + " Selected");
        } else {
            getSupportActionBar().setTitle(folderName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            adapter.addAll();
        }
    }
}
