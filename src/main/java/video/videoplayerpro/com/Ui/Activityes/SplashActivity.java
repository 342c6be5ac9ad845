/*
 * Startup runs in a fixed order. onCreate builds an ad through AdManager. init then caches ad ids
 * and the purchase flag from preferences. The permission check either registers a
 * VideoListManagerImpl right away, or asks for storage and phone-state permissions and registers
 * it in onRequestPermissionsResult. The manager reports back through onVideoListUpdate, which
 * restores its working lists from backups and calls fetchFolderList, so MainActivity opens only
 * after a scan result arrives. Billing callbacks in setUpInAppPurchase write the same purchase
 * preference that init reads.
 */
package video.videoplayerpro.com.Ui.Activityes;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import video.videoplayerpro.com.Advertize.AdManager;
import video.videoplayerpro.com.Extra.ConnectionDetector;
import video.videoplayerpro.com.Extra.Constant;
import video.videoplayerpro.com.Extra.preferences;
import video.videoplayerpro.com.Model.AlbumDetail;
import video.videoplayerpro.com.Model.Video_Data;
import video.videoplayerpro.com.R;
import video.videoplayerpro.com.Ui.BaseActivity;
import video.videoplayerpro.com.Utils.FolderListGenerator;
import video.videoplayerpro.com.newMethord.VideoListInfo;
import video.videoplayerpro.com.newMethord.VideoListManager;
import video.videoplayerpro.com.newMethord.VideoListManagerImpl;
import video.videoplayerpro.com.util.BillingProcessor;
import video.videoplayerpro.com.util.TransactionDetails;

/**
 * Splash screen. It loads ad and purchase settings, scans the videos into Constant.groups, then
 * opens MainActivity after SPLASH_TIME_OUT ms and finishes itself.
 */
public class SplashActivity extends BaseActivity implements VideoListManager.VideoListManagerListener {
    /**
     * Delay in milliseconds between filling Constant.groups and opening MainActivity.
     */
    private static int SPLASH_TIME_OUT = 1000;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Folder keys from the last scan, refilled on each fetchFolderList call.
     */
    ArrayList<String> mFolderNames = new ArrayList<>();
    public int num;

    VideoListInfo mVideoListInfo;
    VideoListManagerImpl mVideoListManagerImpl;

    /**
     * Static flag set true by the purchase and history-restored billing callbacks; init does not
     * load it from preferences.
     */
    public static boolean isPurchase = false;
    private BillingProcessor bp;
    private boolean readyToPurchase = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        AdManager adManager = AdManager.getInstance();
        // Ad creation starts before init, so it does not wait on permissions or the scan.
        adManager.createAd(SplashActivity.this);

        init();


    }

    public void init() {
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        // Ad ids are stored only while no purchase is recorded, each under its own key.
        if (!preferences.getPurchased(getApplicationContext(), "IS_PURCHASED")) {
            preferences.saveInter_add(getApplicationContext(), "GOOGLE_BIG", getResources().getString(R.string.google_intertial_adid));
            preferences.saveFB_InterAdd(getApplicationContext(), "FB_BIG", getResources().getString(R.string.fb_intertial_ad2));
            preferences.saveFB_InterAdd(getApplicationContext(), "FB_NATIVE", getResources().getString(R.string.fb_native_adid));
        }

        // Copies the stored purchase flag into the static field of VideoListActivity;
        // SplashActivity.isPurchase is left unchanged here.
        VideoListActivity.isPurchase = preferences.getPurchased(getApplicationContext(), "IS_PURCHASED");


        // Ad ids load only when online.
        if(isInternetConnected()) {
            GOOGLE_BIG = preferences.getInter_add(getApplicationContext(), "GOOGLE_BIG");
            FB_BIG = preferences.getFB_InterAdd(getApplicationContext(), "FB_BIG");
            FB_NATIVE = preferences.getFB_InterAdd(getApplicationContext(), "FB_NATIVE");
        }


        // Scans the videos once the permissions are granted; fetchFolderList then opens MainActivity.
        isStoragePermissionGranted();

    }

    /**
     * Returns true when the manager was registered and false when a permission request was issued;
     * init ignores the result. On API 23 and later, both WRITE_EXTERNAL_STORAGE and
     * READ_PHONE_STATE must already be granted.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // Registering this activity as the listener is what lets onVideoListUpdate, and so
                // fetchFolderList, be reached; each granted path makes the same pair of calls.
                mVideoListManagerImpl = new VideoListManagerImpl(SplashActivity.this, 3);
                mVideoListManagerImpl.registerListener(this);

            } else {
                Get_CameraAndStorage_Permission();
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            mVideoListManagerImpl = new VideoListManagerImpl(SplashActivity.this, 3);
            mVideoListManagerImpl.registerListener(this);
            return true;
        }
        return true;
    }

    /**
     * Collects the missing permissions and requests them together with request code 1.
     * permissionsNeeded only selects between the two branches, which both issue the same single
     * request; nothing is requested when no permission is missing.
     */
    private void Get_CameraAndStorage_Permission() {
        List<String> permissionsNeeded = new ArrayList<>();
        final List<String> permissionsList = new ArrayList<>();
        if (!addPermission(permissionsList, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Read Storage");
        if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE))
            permissionsNeeded.add("Phone state");
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                for (int i = 0; i < 1; i++) {
                    if (Build.VERSION.SDK_INT >= 23)
                        requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 1);
                }
            } else {
                Log.e("outsiceforloop0", "forloop");
                if (Build.VERSION.SDK_INT >= 23)
                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 1);

            }

            return;
        }
    }

    /**
     * Adds the permission to the list whenever it is not granted. Returns false only when it is
     * missing and no rationale should be shown, as on a first request; below API 23 it returns
     * true and leaves the list alone.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= 23)
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("requestcode", String.valueOf(grantResults));
        // Only grantResults[0] decides whether the manager is registered. If
        // WRITE_EXTERNAL_STORAGE was already granted, the request held only READ_PHONE_STATE, so
        // that one sits at index 0.
        if (permissions.length >= 1)
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mVideoListManagerImpl = new VideoListManagerImpl(SplashActivity.this, 3);
                mVideoListManagerImpl.registerListener(this);
            }
        // The write-settings check runs whatever the grant result was.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.System.canWrite(this)) {
                setupdialog();
            }
        }
    }

    /**
     * The dialog cannot be dismissed with back or an outside tap; OK opens the system
     * write-settings page for this package.
     */
    private void setupdialog() {
        AlertDialog.Builder Writesetting_dialog = new AlertDialog.Builder(this);
        Writesetting_dialog.setTitle("Important!");
        Writesetting_dialog.setCancelable(false);
        Writesetting_dialog.setMessage("Need write setting permission to set screen brightnes, screen rotation, sound profile in video plyer & cutter");
        Writesetting_dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        Writesetting_dialog.show();
    }


    @Override
    public void onVideoListUpdate(VideoListInfo videoListInfo) {
        mVideoListInfo = videoListInfo;

        if (mVideoListInfo.getVideosList() != null)
            mVideoListInfo.getVideosList().clear();
        mVideoListInfo.getVideosList().addAll(mVideoListInfo.getVideoListBackUp());

        if (mVideoListInfo.getFolderListHashMap() != null)
            mVideoListInfo.getFolderListHashMap().clear();
        mVideoListInfo.getFolderListHashMap().putAll(mVideoListInfo.getFolderListHashMapBackUp());

        if (mVideoListInfo.getNewVideoList() != null)
            mVideoListInfo.getNewVideoList().clear();
        mVideoListInfo.getNewVideoList().addAll(mVideoListInfo.getNewVideoListBackUp());

        // The saved-video list is derived from the folder map only after that map has been
        // restored.
        mVideoListInfo.setSavedVideoList(FolderListGenerator.getSavedVideoListFromFolderHashMap(mVideoListInfo.getFolderListHashMap()));
        fetchFolderList();
    }

    /**
     * Builds one AlbumDetail per folder key. Each folder's list must hold at least one video,
     * because its first entry supplies the bucket id, used for both bucket_id and id, and the
     * folder name.
     */
    public void fetchFolderList() {
        mFolderNames = new ArrayList<>();
        mFolderNames.addAll(mVideoListInfo.getFolderListHashMap().keySet());

        HashMap<String, List<Video_Data>> map = mVideoListInfo.getFolderListHashMap();
        ArrayList<AlbumDetail> albumDetails = new ArrayList<>();
        Iterator<String> keyIterator = map.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            List<Video_Data> value = map.get(key);
            // pathlist gets its own list, so later adds or removals in the map's list do not
            // change the album.
            ArrayList<Video_Data> mValue = new ArrayList<>();
            mValue.addAll(value);
            AlbumDetail albumDetail = new AlbumDetail();
            albumDetail.setFolderPath(key);
            albumDetail.setPathlist(mValue);
            albumDetail.setBucket_id(value.get(0).bucket_id);
            albumDetail.setId(value.get(0).bucket_id);
            // Size is the video count as text: a folder with 3 videos gives "3".
            albumDetail.setSize(String.valueOf(value.size()));
            albumDetail.setFoldername(value.get(0).bucket_name);
            albumDetails.add(albumDetail);
        }

        Constant.groups = new ArrayList<>();
        Constant.groups.clear();
        Constant.groups.addAll(albumDetails);



        // MainActivity opens SPLASH_TIME_OUT ms after Constant.groups is replaced. finish() drops
        // the splash from the back stack, and overridePendingTransition has to follow
        // startActivity or finish to replace their animation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.slide2, R.anim.slide);

            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * A completed purchase stores IS_PURCHASED and blanks the three ad ids, which fits init
     * writing ad ids only while no purchase is stored.
     */
    private void setUpInAppPurchase() {

        if (!BillingProcessor.isIabServiceAvailable(this)) {
        }


        bp = new BillingProcessor(this, "YOUR_LICENSE_KEY", new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
                showToast("" + getResources().getString(R.string.msg_remove_ad));
                isPurchase = true;
                preferences.savePurchased(getApplicationContext(), "IS_PURCHASED", true);

                preferences.saveInter_add(getApplicationContext(), "GOOGLE_BIG", "");
                preferences.saveFB_InterAdd(getApplicationContext(), "FB_BIG", "");
                preferences.saveFB_InterAdd(getApplicationContext(), "FB_NATIVE", "");
            }

            @Override
            public void onBillingError(int errorCode, @Nullable Throwable error) {
            }

            @Override
            public void onBillingInitialized() {
                readyToPurchase = true;
                bp.loadOwnedPurchasesFromGoogle();
                boolean isOneTimePurchaseSupported = bp.isOneTimePurchaseSupported();
                Log.e("TAG", "setUpInAppPurchase: " + isOneTimePurchaseSupported);
            }

            @Override
            public void onPurchaseHistoryRestored() {
                // Restoring history sets only the static flag and does not write IS_PURCHASED to
                // preferences; owned products and subscriptions are only logged.
                isPurchase = true;

                for (String sku : bp.listOwnedProducts())
                    Log.d("LOG_TAG", "Owned Managed Product: " + sku);
                for (String sku : bp.listOwnedSubscriptions())
                    Log.d("LOG_TAG", "Owned Subscription: " + sku);
            }
        });
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

}
