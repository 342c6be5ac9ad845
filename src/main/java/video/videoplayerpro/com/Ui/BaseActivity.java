package video.videoplayerpro.com.Ui;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import video.videoplayerpro.com.Extra.ConnectionDetector;

/**
 * Base of the app's screens: the ad ids that the splash loads, the action bar's title and back
 * arrow.
 */
public class BaseActivity extends AppCompatActivity {
    public static String GOOGLE_BIG = "";
    public static String FB_BIG = "";
    public static String FB_NATIVE = "";

    public boolean isInternetConnected() {
        return new ConnectionDetector(this).isConnectingToInternet();
    }

    public void setToolbarData(int titleRes, boolean showBack) {
        getSupportActionBar().setTitle(titleRes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
