/*
 * Shows one row per video folder with its name and video count, highlights the folder last played,
 * and on tap opens VideoListActivity with that folder's path list. A long press starts
 * multi-select. While multi_select_flag is set, taps toggle rows instead of opening them. Selected
 * rows are kept in a SparseBooleanArray keyed by adapter position. Every selection change redraws
 * the list and calls the MainActivity's BottomMenuHandlar so it can update its bottom menu. AddAll
 * replaces the folder list and drops all selections.
 */
package video.videoplayerpro.com.Ui.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

import video.videoplayerpro.com.Extra.preferences;
import video.videoplayerpro.com.Model.AlbumDetail;
import video.videoplayerpro.com.R;
import video.videoplayerpro.com.Ui.Activityes.MainActivity;
import video.videoplayerpro.com.Ui.Activityes.VideoListActivity;
import video.videoplayerpro.com.Utils.Utils;
import video.videoplayerpro.com.widgets.CustomTextView;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<AlbumDetail> data = new ArrayList<>();
    Context mContext;
    MainActivity activity;
    int oldLastOpen = 0;
    public boolean multi_select_flag = false;
    private Utils utils;
    private SparseBooleanArray mSelectedItemsIds;

    /**
     * Sets only the context; data stays the empty list created at the field, and the activity and
     * selection array are not set.
     */
    public AlbumAdapter(Activity activity) {
        this.mContext = activity;

    }

    public AlbumAdapter(MainActivity activity, Context mContext, ArrayList<AlbumDetail> data) {

        this.data = data;
        this.mContext = mContext;
        this.activity = activity;
        utils = new Utils(mContext);
        mSelectedItemsIds = new SparseBooleanArray();
    }

    /**
     * Copies the given folders into a fresh list and resets the selection, because stored
     * positions would otherwise mark the wrong rows in the new data.
     */
    public void AddAll(ArrayList<AlbumDetail> data) {
        this.data.clear();
        this.data = new ArrayList<>();
        mSelectedItemsIds = new SparseBooleanArray();
        this.data.addAll(data);
        Log.e("TAG", "AddAll: " + data.size() + " >>> " + this.data.size());
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_album_items, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder baseHolder, final int position) {
        final ViewHolder holder = (ViewHolder) baseHolder;
        try {
            // A folder named "0" is shown as "Internal Memory"; any other name is shown as is.
            if (data.get(position).getFoldername().equalsIgnoreCase("0")) {
                holder.folder_name.setText("Internal Memory");
            } else {
                holder.folder_name.setText(data.get(position).getFoldername());
            }
            // The count is the size of the path list, so a folder with 3 paths reads "3 Video".
            holder.No_of_video.setText(data.get(position).getPathlist().size() + " Video");

            // highlight the folder that was played last
            if (preferences.getSettings(mContext, "last_played").equals("1")) {
                if (preferences.getSettings(mContext, "last_bucket").equals(data.get(position).getFoldername())) {
                    holder.folder_name.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    holder.No_of_video.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                } else {
                    holder.folder_name.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    holder.No_of_video.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                }
            } else {
                holder.folder_name.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.No_of_video.setTextColor(ContextCompat.getColor(mContext, R.color.white));

            }
        } catch (Exception e) {
        }
        // SparseBooleanArray.get returns false for positions it does not hold, so every unselected
        // row gets the primary color background.
        Boolean checked = mSelectedItemsIds.get(position);

        if (checked != null) {
            if (checked) {
                holder.selection_bg.setBackgroundResource(R.drawable.bg_video_selected);
            } else {
                holder.selection_bg.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
            }
        }

        // The listener captures the position at bind time, and that position is what is passed on
        // or toggled.
        holder.rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multi_select_flag) {
                    toggleSelection(position);

                } else {
                    multi_select_flag = false;
                    Log.e("TAG", "onClick:-- " + position + " >>> " + oldLastOpen);
                    data.get(position).setIsLastOpen(1);
                    data.get(oldLastOpen).setIsLastOpen(0);

                    // The receiving activity gets the folder's paths, its position as a string and
                    // its bucket id.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("FilesList", data.get(position).getPathlist());
                    bundle.putString("group_pos", String.valueOf(position));
                    bundle.putString("bucket_id1", data.get(position).getBucket_id());

                    Intent neIntent = new Intent(mContext, VideoListActivity.class);
                    neIntent.putExtras(bundle);
                    mContext.startActivity(neIntent);

                }

            }
        });

        // Returning true consumes the long press, so the click listener does not also fire for the
        // same touch.
        holder.rootview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                toggleSelection(position);
                return true;
            }
        });

    }

    /**
     * Discards every selection, leaves selection mode and lets the activity refresh its bottom
     * menu.
     */
    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
        multi_select_flag = false;
        activity.BottomMenuHandlar(mContext);
    }

    public boolean isMultiSelected() {
        return multi_select_flag;
    }

    /**
     * Unselected positions are deleted rather than stored as false, so the array's size equals the
     * number of selected rows. For example, deselecting the only selected row leaves size 0, which
     * turns selection mode off again.
     */
    public void selectView(int position, boolean value) {
        if (value) {
            mSelectedItemsIds.put(position, value);

        } else {

            mSelectedItemsIds.delete(position);
        }
        notifyDataSetChanged();

        if (!multi_select_flag) {
            multi_select_flag = true;
        }

        if (getSelectedCount() <= 0) {
            multi_select_flag = false;
        }

        activity.BottomMenuHandlar(mContext);

    }

    /**
     * A position that is not in the array reads as false, so the first toggle selects it.
     */
    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));

    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    /**
     * Returns the live array rather than a copy. AddAll and removeSelection replace it with a new
     * one, so a reference held from before no longer tracks later changes.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Divides by 1024 up to four times and uses the largest unit whose value is above 1, with one
     * decimal. For 1,572,864 bytes the values are 1536 KB, 1.5 MB and about 0.0015 GB, so the
     * result is "1.5 MB". For exactly 1024 bytes, size is 1.0, which is not above 1, so the result
     * is "1024.0 B".
     */
    public String humanReadableByteCount(long bytes) {
        double size = bytes / 1024.0;
        double size2 = size / 1024.0;
        double size3 = size2 / 1024.0;
        double size4 = size3 / 1024.0;
        DecimalFormat dec = new DecimalFormat("0.0");
        String hrSize;
        if (size4 > 1) {
            hrSize = dec.format(size4).concat(" TB");
        } else if (size3 > 1) {
            hrSize = dec.format(size3).concat(" GB");
        } else if (size2 > 1) {
            hrSize = dec.format(size2).concat(" MB");
        } else if (size > 1) {
            hrSize = dec.format(size).concat(" KB");
        } else {
            hrSize = dec.format((double) bytes).concat(" B");
        }
        return hrSize;
    }

    /**
     * Looks up the row's views by id once, so binding does not repeat the lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout rootview;
        RelativeLayout selection_bg;
        CustomTextView folder_name, No_of_video;

        public ViewHolder(View view) {
            super(view);
            rootview = view.findViewById(R.id.rootview);
            selection_bg = view.findViewById(R.id.selection_bg);
            folder_name = view.findViewById(R.id.folder_name);
            No_of_video = view.findViewById(R.id.no_video);
        }
    }
}
