package video.videoplayerpro.com.Utils;

import android.content.Context;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.File;

public class Utils {
    private final Context context;

    public Utils(Context context) {
        this.context = context;
    }

    /**
     * "InternalStorage" gives the primary storage root; "ExternalStorage" the root of a removable
     * volume, or "" when there is none.
     */
    public String StoragePath(String type) {
        if (type.equals("InternalStorage")) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] != null) {
                String path = dirs[i].getAbsolutePath();
                return path.substring(0, path.indexOf("/Android/"));
            }
        }
        return "";
    }
}
