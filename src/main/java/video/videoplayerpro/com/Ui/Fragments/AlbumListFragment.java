/*
 * Shows the video folder groups held in Constant.groups as a one-column list through a static
 * AlbumAdapter, with a bottom menu to select all, delete, or show the size of the selected groups.
 * onCreateView stores the context and calls initView, which wires the menu buttons, attaches the
 * adapter and sets the bottom menu's visibility from the adapter's selection count. Delete removes
 * each video's MediaStore row by path, drops the groups from Constant.groups and reloads the
 * adapter. The adapter is not created here, so it must be assigned before the view is built, and
 * onResume re-notifies it.
 */
package video.videoplayerpro.com.Ui.Fragments;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import video.videoplayerpro.com.AppController;
import video.videoplayerpro.com.Extra.ConnectionDetector;
import video.videoplayerpro.com.Extra.Constant;
import video.videoplayerpro.com.Extra.preferences;
import video.videoplayerpro.com.Model.AlbumDetail;
import video.videoplayerpro.com.Model.MediaFileListModel;
import video.videoplayerpro.com.Model.Video_Data;
import video.videoplayerpro.com.Model.Video_Folder_Data;
import video.videoplayerpro.com.R;
import video.videoplayerpro.com.Ui.Activityes.VideoPlayActivity;
import video.videoplayerpro.com.Ui.Adapters.AlbumAdapter;
import video.videoplayerpro.com.Utils.Utils;

public class AlbumListFragment extends Fragment {
    public static final String ALBUM_FRAGMENTTAG = "album_fragment";
    public static final String INNER_FRAGMENTTAG = "inneralbum_fragment";
    /**
     * Static and assigned outside this class, so every instance and the shared Constant.groups
     * data use the same adapter and selection state.
     */
    public static AlbumAdapter albumListAdapter;
    /**
     * Set only by the listener overload of newInstance; being static, the last value passed wins
     * for all instances.
     */
    private static FragmentChange fragmentChangeListener;
    private static String type;
    ConnectionDetector cd;
    LinearLayout lin_bottom_menu;
    LinearLayout lin_fab_button;
    LinearLayout lin_last_play;
    LinearLayout lin_video_cutter;
    ImageButton menu_allselect;
    ImageButton menu_delete;
    ImageButton menu_share;
    Boolean isInternetPresent = false;
    private AlbumListFragment context;
    private Context mContext;
    private ProgressBar images_loader;
    private LinearLayout noMediaLayout;
    private ArrayList<MediaFileListModel> testAlbumList;
    private boolean mUseBackKey;
    private RecyclerView album_recyclerview;
    private ArrayList<Video_Folder_Data> album_filesList;
    private Utils utils;

    /**
     * Keeps the listener and the "album" type in static fields instead of the arguments bundle,
     * which stays empty.
     */
    public static AlbumListFragment newInstance(FragmentChange fragmentChange) {
        fragmentChangeListener = fragmentChange;
        AlbumListFragment fragment = new AlbumListFragment();
        type = "album";

        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Unlike the other overload, this stores the type under the "fragment" argument key and leaves
     * the static listener and type unchanged.
     */
    public static AlbumListFragment newInstance(String type) {
        AlbumListFragment fragment = new AlbumListFragment();
        Bundle args = new Bundle();
        args.putString("fragment", type);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_list, container, false);
        mUseBackKey = true;
        // mContext must be set before initView, because the layout manager and the click handlers
        // read it.
        mContext = getActivity();
        cd = new ConnectionDetector(getActivity());
        // The connection state is read once, when the view is created, and is not refreshed
        // afterwards.
        isInternetPresent = cd.isConnectingToInternet();
        context = this;
        utils = new Utils(getActivity());
        initView(view);

        setHasOptionsMenu(true);
        return view;
    }

   


    private void initView(View view) {
        lin_bottom_menu = view.findViewById(R.id.lin_bottom_menu);
        images_loader = view.findViewById(R.id.images_loader);
        noMediaLayout = view.findViewById(R.id.noMediaLayout);
        lin_fab_button = view.findViewById(R.id.lin_fab_button);
        lin_last_play = view.findViewById(R.id.lin_last_play);
        lin_video_cutter = view.findViewById(R.id.lin_video_cutter);
        menu_allselect = view.findViewById(R.id.menu_allselect);
        menu_delete = view.findViewById(R.id.menu_delete);
        menu_share = view.findViewById(R.id.menu_share);
        onBottomMenuClickEvent();
        album_recyclerview = view.findViewById(R.id.album_recyclerview);
        // Fixed size plus a 20-view cache keeps recently scrolled rows bound instead of
        // re-inflating them.
        album_recyclerview.setHasFixedSize(true);
        album_recyclerview.setItemViewCacheSize(20);
        album_recyclerview.setDrawingCacheEnabled(true);
        album_recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        album_recyclerview.setItemAnimator(new DefaultItemAnimator());


        album_filesList = new ArrayList<>();
        // Attaches the shared adapter as it currently is; the list shows whatever groups it
        // already holds.
        album_recyclerview.setAdapter(albumListAdapter);
        // A span count of 1 makes the grid behave as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        album_recyclerview.setLayoutManager(gridLayoutManager);
        lin_last_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the player only when a last-played position or group was saved; the
                // position is parsed to an int, the group is passed as a string, and request code
                // 200 tags the result.
                if (!preferences.getSettings(mContext, "LAST_POSITON").isEmpty() || !preferences.getSettings(mContext, "LAST_GROUP_POSITON").isEmpty()) {

                    Intent intent = new Intent(mContext, VideoPlayActivity.class);
                    intent.putExtra("position", Integer.valueOf(preferences.getSettings(mContext, "LAST_POSITON")));
                    intent.putExtra("group", preferences.getSettings(mContext, "LAST_GROUP_POSITON"));
                    intent.putExtra("type", "lastplay");
                    startActivityForResult(intent, 200);
                }
            }
        });
        lin_video_cutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Sets the initial menu state from any selection the static adapter still carries from an
        // earlier view.
        BottomMenuHandlar(getActivity());

    }


    public void onBottomMenuClickEvent() {
        menu_allselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle: only a full selection is cleared, and any partial selection is
                // widened to all. With 5 groups and 3 selected, a click selects all 5, and a
                // second click clears them.
                if (albumListAdapter.getSelectedCount() == Constant.groups.size()) {
                    albumListAdapter.removeSelection();
                } else {
                    for (int i = 0; i < Constant.groups.size(); i++) {
                        albumListAdapter.selectView(i, true);

                        // The visibility check runs after each index is selected, so the bottom
                        // menu appears after the first one.
                        boolean hasCheckedItems = albumListAdapter.getSelectedCount() > 0;

                        if (hasCheckedItems && lin_bottom_menu.getVisibility() == View.GONE)
                            lin_bottom_menu.setVisibility(View.VISIBLE);
                        else if (!hasCheckedItems && lin_bottom_menu.getVisibility() == View.VISIBLE)
                            lin_bottom_menu.setVisibility(View.GONE);
                        if (lin_bottom_menu.getVisibility() == View.VISIBLE) {

                        }

                    }
                }
            }
        });


        menu_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);

                // set title
                alertDialogBuilder.setTitle(" Delete ");

                // set dialog message
                alertDialogBuilder
                        .setMessage("Are you sure?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {


                                // Selected adapter indexes are copied into an array; they index
                                // Constant.groups directly.
                                SparseBooleanArray selected = albumListAdapter.getSelectedIds();
                                int[] position = new int[selected.size()];
                                for (int i = 0; i < selected.size(); i++) {
                                    if (selected.valueAt(i)) {
                                        position[i] = selected.keyAt(i);

                                    }
                                }
                                // The selection covers every group, so the list will be empty
                                // after deletion and the no-media layout is shown in advance.
                                if (selected.size() == Constant.groups.size()) {
                                    noMediaLayout.setVisibility(View.VISIBLE);
                                }
                                // Groups are collected here and removed together after the loop,
                                // because removing by index inside the loop would shift the
                                // positions still to be read.
                                ArrayList<AlbumDetail> deleted = new ArrayList<>();
                                for (int i = 0; i < position.length; i++) {
                                    for (Video_Data video : Constant.groups.get(position[i]).getPathlist()) {
                                        // Each video's MediaStore row is removed by its file path.
                                        deleteSongFromMediaStore(video.path);
                                    }
                                    deleted.add(Constant.groups.get(position[i]));
                                }
                                Constant.groups.removeAll(deleted);
                                // The adapter is reloaded from the remaining groups.
                                albumListAdapter.AddAll(Constant.groups);


                                lin_bottom_menu.setVisibility(View.GONE);
                                // The selection is cleared only if groups remain.
                                if (Constant.groups.size() > 0) {
                                    albumListAdapter.removeSelection();

                                }
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // if this button is clicked, just close
                                // the dialog box and do nothing
                                dialog.cancel();
                            }
                        });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();


            }

        });

        menu_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share button opens a properties dialog: it counts the videos in the selected
                // groups and sums their sizes.
                SparseBooleanArray selected = albumListAdapter.getSelectedIds();
                int[] position = new int[selected.size()];
                ArrayList<String> video_paths = new ArrayList<String>();
                for (int i = 0; i < selected.size(); i++) {
                    if (selected.valueAt(i)) {
                        position[i] = selected.keyAt(i);

                    }
                }
                long f_size = 0;

                for (int i = 0; i < position.length; i++) {
                    for (Video_Data video : Constant.groups.get(position[i]).getPathlist()) {
                        video_paths.add(video.path);
                        // Sizes are stored as strings; a value that is not a number throws
                        // NumberFormatException here and no dialog is shown.
                        f_size += Long.parseLong(video.size);
                    }
                }


                MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                        .title("Properties")
                        .customView(R.layout.multiselectitem_detail_dialog, true)
                        .positiveText("Ok")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            }
                        })
                        .build();


                // These views come from the custom layout, so they can be looked up only after
                // build().
                TextView txt_contains = (TextView) dialog.findViewById(R.id.contain_name);
                TextView txt_totalsize = (TextView) dialog.findViewById(R.id.totalsize_name);



                // The count shown comes from video_paths, not from the selection.
                txt_contains.setText("" + video_paths.size() + " videos");

                txt_totalsize.setText(getFileSize(f_size));

                dialog.show();
                // Once the dialog is shown, the selection is cleared and the bottom menu is reset
                // to match.
                albumListAdapter.removeSelection();
                BottomMenuHandlar(getActivity());
            }
        });
    }

    /**
     * Picks the unit from the base-1024 logarithm and formats to one decimal. For 1,572,864 bytes,
     * log10(1572864)/log10(1024) ≈ 2.06, which gives 2, so the result is 1572864/1048576 = "1.5
     * MB". For 1023 bytes the group is 0, giving "1,023 B". Zero or a negative size returns "0"
     * with no unit.
     */
    public static String getFileSize(long size) {
        if (size <= 0)
            return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Wraps the path in a File and passes it to deleteFiles.
     */
    public void deleteSongFromMediaStore(String mediapath) {
        final File fileToRemove = new File(mediapath);
        deleteFiles(fileToRemove);
    }

    public void deleteFiles(File fileToDelete) {
        // Uses the application-wide ContentResolver from AppController instead of the fragment's
        // context.
        Context context = AppController.getInstance().getApplicationContext();
        ContentResolver mContentResolver = context.getContentResolver();
        String canonicalPath;
        try {
            // The canonical path resolves "." and ".." segments and symbolic links; if that
            // throws, the absolute path is used instead.
            canonicalPath = fileToDelete.getCanonicalPath();
        } catch (Exception e) {
            canonicalPath = fileToDelete.getAbsolutePath();
        }
        // The "external" Files URI spans all media types, so one delete matches any row whose DATA
        // column equals the path; the call returns the number of rows removed.
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = mContentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        // Retry with the absolute path when the canonical one matched no MediaStore row
        if (result == 0) {
            final String absolutePath = fileToDelete.getAbsolutePath();
            // The retry is needed only when the two paths differ, since the same string would
            // match nothing a second time.
            if (!absolutePath.equals(canonicalPath)) {
                mContentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
                Log.e("TAG", "deleteFiles:--------- " + absolutePath);
            }
        }


    }


    private void RefreshData() {
        albumListAdapter.notifyDataSetChanged();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-notifies the shared adapter on every resume, so changes to its data made while this
        // fragment was hidden are redrawn.
        RefreshData();
    }

    /**
     * While anything is selected, shows the bottom menu and hides the floating-button row, and
     * swaps them back otherwise.
     */
    public void BottomMenuHandlar(Context context) {
        if (albumListAdapter.getSelectedCount() > 0) {
            lin_bottom_menu.setVisibility(View.VISIBLE);
            lin_fab_button.setVisibility(View.GONE);
        } else {
            lin_bottom_menu.setVisibility(View.GONE);
            lin_fab_button.setVisibility(View.VISIBLE);
        }
        if (lin_bottom_menu.getVisibility() == View.VISIBLE) {

        }
    }
}
