/*
 * Shows the app's label and version name on an about screen, after setting the status bar colour
 * on API 21 and later.
 */
package video.videoplayerpro.com.Ui.Activityes;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import video.videoplayerpro.com.R;
import video.videoplayerpro.com.Ui.BaseActivity;

public class ActivityAboutUs extends BaseActivity {

    TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        setToolbarData(R.string.app_name, true);
        init();
    }

    /**
     * Fills the version text as "<label> (V <versionName>)", e.g. "Player (V 1.2)"; if the package
     * lookup throws, the text view keeps whatever the layout set.
     */
    public void init() {

        // Colouring the status bar needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, and both calls exist
        // only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimaryDark));
        }

        version = findViewById(R.id.version_name);

        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionname=pInfo.versionName;
            String appname= getAppName(this.getApplicationContext(),this.getPackageName());
            version.setText(appname+" (V "+versionname+")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads the manifest label through PackageManager and returns an empty string when the package
     * is not found, so callers never get null.
     */
    public static String getAppName(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        String applicationName = "";
        try {
            ApplicationInfo applicationInformation = packageManager.getApplicationInfo(packageName, 0);
            applicationName = packageManager.getApplicationLabel(applicationInformation).toString();
        } catch (PackageManager.NameNotFoundException e) {
        }
        return applicationName;
    }

    /**
     * Passes every menu item to the base class unchanged.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
