package video.videoplayerpro.com.Extra;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, in its default shared preferences.
 */
public class preferences {

    private static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static void save(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    /**
     * Returns "" when nothing is stored under key.
     */
    public static String getSettings(Context context, String key) {
        return get(context).getString(key, "");
    }

    public static void saveSettings(Context context, String key, String value) {
        save(context, key, value);
    }

    public static boolean getPurchased(Context context, String key) {
        return get(context).getBoolean(key, false);
    }

    public static void savePurchased(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static String getInter_add(Context context, String key) {
        return getSettings(context, key);
    }

    public static void saveInter_add(Context context, String key, String value) {
        save(context, key, value);
    }

    public static String getFB_InterAdd(Context context, String key) {
        return getSettings(context, key);
    }

    public static void saveFB_InterAdd(Context context, String key, String value) {
        save(context, key, value);
    }

    // Row settings of the video list: with nothing stored, each returns the code that shows its
    // detail.
    public static int getThumbnail(Context context, String key) {
        return get(context).getInt(key, 0);
    }

    public static int getLength(Context context, String key) {
        return get(context).getInt(key, 1);
    }

    public static int getFileExtention(Context context, String key) {
        return get(context).getInt(key, 2);
    }

    public static int getResolution(Context context, String key) {
        return get(context).getInt(key, 3);
    }

    public static int getSize(Context context, String key) {
        return get(context).getInt(key, 5);
    }
}
