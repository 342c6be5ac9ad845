package video.videoplayerpro.com.Ui.Activityes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

import video.videoplayerpro.com.Extra.Constant;
import video.videoplayerpro.com.R;
import video.videoplayerpro.com.Ui.Adapters.AlbumAdapter;
import video.videoplayerpro.com.Ui.BaseActivity;
import video.videoplayerpro.com.Ui.Fragments.AlbumListFragment;

/**
 * The folder list: AlbumListFragment over a copy of Constant.groups.
 */
public class MainActivity extends BaseActivity {
    private AlbumListFragment albumListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setToolbarData(R.string.app_name, false);

        // A copy, since AlbumAdapter.AddAll clears its own list before it refills it.
        AlbumListFragment.albumListAdapter = new AlbumAdapter(this, this, new ArrayList<>(Constant.groups));
        albumListFragment = AlbumListFragment.newInstance("album");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, albumListFragment, AlbumListFragment.ALBUM_FRAGMENTTAG).commit();
    }

    public void BottomMenuHandlar(Context context) {
        albumListFragment.BottomMenuHandlar(context);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.about) {
            startActivity(new Intent(this, ActivityAboutUs.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
