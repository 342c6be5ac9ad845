// Stand-in for the app's ad manager over the ad networks (an ad service): it creates no ad.
package video.videoplayerpro.com.Advertize;

import android.app.Activity;

public class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public void createAd(Activity activity) {
    }
}
