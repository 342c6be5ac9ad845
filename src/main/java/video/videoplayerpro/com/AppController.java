package video.videoplayerpro.com;

import android.app.Application;

/**
 * The application; code without a context of its own reaches it through getInstance().
 */
public class AppController extends Application {
    private static AppController instance;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
