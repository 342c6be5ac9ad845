/*
 * Backs a RecyclerView grid that mixes video rows with native ad rows, choosing each row's layout
 * from the view type its Video_Data reports. Video rows are filled from the shared list, and
 * stored display preferences decide whether the thumbnail, duration, resolution and size appear
 * and whether the name keeps its extension. Ad rows request and fill a Facebook native ad when
 * their holder is created, not when bound. A tap opens VideoPlayActivity with the whole list, or
 * toggles the row once multi-select mode is on; a long press always toggles. Selection state is a
 * position-keyed SparseBooleanArray plus multi_select_flag, and every change redraws all rows and
 * calls the owning VideoListActivity's BottomMenuHandlar.
 */
package video.videoplayerpro.com.Ui.Adapters;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import video.videoplayerpro.com.Extra.preferences;
import video.videoplayerpro.com.Model.Video_Data;
import video.videoplayerpro.com.R;
import video.videoplayerpro.com.Ui.Activityes.VideoListActivity;
import video.videoplayerpro.com.Ui.Activityes.VideoPlayActivity;
import video.videoplayerpro.com.Ui.BaseActivity;
import video.videoplayerpro.com.Utils.Utils;
import video.videoplayerpro.com.widgets.CustomTextView;
import video.videoplayerpro.com.widgets.roundedimageview.RoundedImageView;

public class FilesGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * True while rows are being picked; the row click listener reads it to choose between toggling
     * selection and starting playback.
     */
    public boolean multi_select_flag = false;
    public final int VIEW_TYPE_ITEM = 1;
    /**
     * Rows whose view type is 2 get the native ad layout and a ViewHolderAdMob in
     * onCreateViewHolder.
     */
    public final int VIEW_TYPE_HEADER = 2;
    public final int VIEW_TYPE_ADVERTIZE = 2;
    int group_pos = 0;
    private final Context mContext;
    /**
     * Keys are adapter positions; selectView only ever stores true and deletes on false, so size()
     * equals the number of selected rows.
     */
    private SparseBooleanArray mSelectedItemsIds;
    private final Utils utils;
    private ArrayList<Video_Data> filesData = new ArrayList<>();
    VideoListActivity activity;

    /**
     * The list reference is kept as given, not copied, so later edits the caller makes to it show
     * up after a notify call such as addAll.
     */
    public FilesGridAdapter(VideoListActivity activity, Context mContext, ArrayList<Video_Data> filesData, int group_pos) {
        this.mContext = mContext;
        this.filesData = filesData;
        this.group_pos = group_pos;
        this.activity = activity;
        Log.e("TAG", "FilesGridAdapter: " + filesData.size());
        utils = new Utils(mContext);
        mSelectedItemsIds = new SparseBooleanArray();
        // Paired with getItemId, which returns the position, so a row's id is its index in
        // filesData.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        Log.d("TAG", "onCreateViewHolder: " + viewType);
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                v = inflater.inflate(R.layout.row_video_item, parent, false);
                viewHolder = new DataViewHolder(v);
                break;
            case VIEW_TYPE_HEADER:
                v = inflater.inflate(R.layout.ad_native_fb_layout2, parent, false);
                viewHolder = new ViewHolderAdMob(v, mContext);
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only video rows are bound here; ad rows get their content once, in the ViewHolderAdMob
        // constructor, so a recycled ad holder keeps the ad it first loaded.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                final Video_Data data = filesData.get(position);
                final DataViewHolder Dataholder = (DataViewHolder) holder;

                // A stored value of 0 turns thumbnails on. Glide loads a frame from the local
                // file, and both listener callbacks swap the placeholder for the thumbnail view,
                // so a failed load still shows the thumbnail view painted with the black error
                // color. Returning false from each callback lets Glide apply the image or error
                // drawable to the target itself.
                if (preferences.getThumbnail(mContext, "thumbnail") == 0) {
                    Dataholder.thumbnail.setVisibility(View.VISIBLE);
                    Dataholder.default_image.setVisibility(View.GONE);

                    try {

                        // The default image is shown until Glide reports a result.
                        Dataholder.default_image.setVisibility(View.VISIBLE);
                        Dataholder.thumbnail.setVisibility(View.GONE);

                        Uri uri = Uri.fromFile(new File(data.path));
                        Glide.with(mContext)
                                .load(uri)
                                .centerCrop()
                                .error(R.color.black)
                                .listener(new RequestListener<Uri, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        Dataholder.default_image.setVisibility(View.GONE);
                                        Dataholder.thumbnail.setVisibility(View.VISIBLE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        Dataholder.default_image.setVisibility(View.GONE);
                                        Dataholder.thumbnail.setVisibility(View.VISIBLE);
                                        return false;
                                    }
                                }).crossFade().into(Dataholder.thumbnail);
                    } catch (Exception e) {

                    }

                } else {
                    // Thumbnails are off, so only the placeholder image shows and no load is
                    // started.
                    Dataholder.thumbnail.setVisibility(View.GONE);
                    Dataholder.default_image.setVisibility(View.VISIBLE);
                }


                if (preferences.getLength(mContext, "length") == 1) {
                    Dataholder.duratio.setVisibility(View.VISIBLE);
                    // duration is in milliseconds; for example 125000 is shown as "02:05".
                    Dataholder.duratio.setText(getDuration(filesData.get(position).duration));
                } else {
                    Dataholder.duratio.setVisibility(View.GONE);
                }



                // A value of 2 keeps the extension and drops only a leading dot. replaceFirst
                // treats "." as a regex matching any character, but since the name starts with a
                // dot, that dot is the first match: ".clip.mp4" becomes "clip.mp4".
                if (preferences.getFileExtention(mContext, "file_extention") == 2) {
                    String name = filesData.get(position).title;
                    if (name.startsWith(".")) {
                        name = name.replaceFirst(".", "");

                    }
                    Dataholder.video_name.setText(name);
                } else {
                    String name = filesData.get(position).title;
                    // Cuts at the last dot only when the first dot is past index 0:
                    // "movie.final.mp4" becomes "movie.final", while ".hidden" and ".a.mp4" stay
                    // whole.
                    if (name.length() > 0 && name.indexOf(".") > 0) {
                        name = name.substring(0, name.lastIndexOf("."));
                    }
                    Dataholder.video_name.setText(name);
                }
                if (preferences.getResolution(mContext, "resolution") == 3) {
                    Dataholder.resolution.setVisibility(View.VISIBLE);
                    // Shown as width, an "x", then height, for example "1920x1080".
                    Dataholder.resolution.setText(filesData.get(position).width + "x" + filesData.get(position).height);
                } else {
                    Dataholder.resolution.setVisibility(View.GONE);
                }
                Dataholder.date.setText(filesData.get(position).date);
                if (preferences.getSize(mContext, "size") == 5) {
                    Dataholder.size.setVisibility(View.VISIBLE);
                    // size holds the byte count as text, so "1572864" becomes "1.5 MB"; a
                    // non-numeric value makes Long.parseLong throw NumberFormatException out of
                    // this bind.
                    Dataholder.size.setText(String.valueOf(humanReadableByteCount(Long.parseLong(filesData.get(position).size))));
                } else {
                    Dataholder.size.setVisibility(View.GONE);
                }
                Dataholder.date.setText(filesData.get(position).date);
                if (preferences.getSize(mContext, "size") == 5) {
                    Dataholder.size.setVisibility(View.VISIBLE);
                    Dataholder.size.setText(String.valueOf(humanReadableByteCount(Long.parseLong(filesData.get(position).size))));
                } else {
                    Dataholder.size.setVisibility(View.GONE);
                }


                    // The item whose title equals the value stored under its bucket name is drawn
                    // in the accent color. Both branches set every text color because holders are
                    // recycled and would otherwise keep the previous row's colors.
                    if (preferences.getSettings(mContext, filesData.get(position).bucket_name).equals(filesData.get(position).title)) {
                        Dataholder.duratio.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                        Dataholder.video_name.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                        Dataholder.size.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                        Dataholder.date.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                        Dataholder.location.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                        Dataholder.resolution.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));

                    } else {
                        Dataholder.duratio.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                        Dataholder.video_name.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        Dataholder.size.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        Dataholder.date.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        Dataholder.location.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        Dataholder.resolution.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                    }


                Dataholder.mainlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In multi-select mode a tap only toggles this row; it never starts
                        // playback.
                        if (multi_select_flag) {
                            toggleSelection(position);
                        } else {
                            multi_select_flag = false;
                                Bundle bundle = new Bundle();
                                // The player receives the whole list under "Data", the tapped
                                // index, the group as a string and the type "folder"; its result
                                // comes back to the activity under request code 200.
                                bundle.putSerializable("Data", filesData);
                                Intent i = new Intent(mContext, VideoPlayActivity.class);
                                i.putExtra("position", position);
                                i.putExtra("group", String.valueOf(group_pos));
                                i.putExtra("type", "folder");
                                i.putExtras(bundle);
                                activity.startActivityForResult(i, 200);
                                Log.e("TAG", "onClick: " + position + " group " + group_pos + " >> " + filesData.get(position).path);
                        }
                    }
                });

                // SparseBooleanArray.get returns false for a position it does not hold, so
                // unselected rows get the primary color. Setting the background either way clears
                // a highlight left on a recycled holder.
                Boolean isSelected = mSelectedItemsIds.get(position);
                if (isSelected != null) {
                    if (isSelected) {
                        Dataholder.selection_bg.setBackgroundResource(R.drawable.bg_video_selected);

                    } else {
                        Dataholder.selection_bg.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                    }
                }

                Dataholder.mainlayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        toggleSelection(position);
                        // Returning true consumes the long press, so the same gesture does not
                        // also fire the click listener.
                        return true;
                    }
                });
                break;

        }

    }

    /**
     * A fresh array drops every selection at once; all rows are redrawn and the flag is cleared
     * before the activity is told to update its bottom menu.
     */
    public  void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
        multi_select_flag = false;
        activity.BottomMenuHandlar(mContext);
    }

    /**
     * Passing false deletes the key instead of storing false, which keeps getSelectedCount equal
     * to the number of selected rows. The flag turns on for any change and turns off again when
     * the count reaches zero, so deselecting the last row leaves multi-select mode.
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

    public void toggleSelection(int position) {
        // A position never selected reads as false, so its first toggle selects it.
        selectView(position, !mSelectedItemsIds.get(position));
    }


    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    /**
     * Returns the live array; removeSelection replaces it, so a reference obtained earlier no
     * longer tracks the adapter after that.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an insert or removal shifts the id of every later row.
        return position;
    }


    @Override
    public int getItemCount() {
        return (null != filesData ? filesData.size() : 0);
    }

    /**
     * Minutes wrap at 60 and only appear as hours when there is at least one full hour: 3725000 ms
     * gives 3725 seconds, that is 1 hour, 2 minutes, 5 seconds, formatted "1:02:05", while 125000
     * ms gives "02:05".
     */
    public static String getDuration(int milliseconds) {
        int totalSeconds = milliseconds / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else if (seconds == -1) {
            return mFormatter.format("").toString();
        } else {
            return mFormatter.format("%02d:%02d",  minutes, seconds).toString();
        }
    }

    /**
     * MediaPlayer.create returns null when the file cannot be opened; the resulting exception is
     * caught and "0:00" is returned. Minutes are not wrapped into hours and a trailing space is
     * kept: 125000 ms gives "2:05 " and 3725000 ms gives "62:05 ".
     */
    private String getVideoLength(String filePath) {
        String i = "0:00";
        try {
            MediaPlayer mp = MediaPlayer.create(mContext, Uri.parse(filePath));
            int duration = mp.getDuration();
            mp.release();

            i = String.format("%s:%s ", TimeUnit.MILLISECONDS.toMinutes(duration),
                    DigitPad(TimeUnit.MILLISECONDS.toSeconds(duration) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * Left-pads to two characters: 5 becomes "05", 12 stays "12", and -5 stays "-5" because it
     * already has two characters.
     */
    public String DigitPad(long myNumber) {

        String mNumber = String.valueOf(myNumber);
        if (mNumber.toString().length() < 2) {
            mNumber = "0" + mNumber;
        }
        return mNumber;
    }

    @Override
    public int getItemViewType(int pos) {
        // The type comes from the data item itself; onCreateViewHolder builds holders for the
        // values 1 and 2.
        return filesData.get(pos).getViewType();
    }

    private String getViewType(int pos) {
        return "item";
    }

    public boolean isMultiSelected() {
        return multi_select_flag;
    }


    /**
     * Only redraws; it works because filesData is the caller's own list, already changed by the
     * caller.
     */
    public void addAll() {
        notifyDataSetChanged();
    }

    /**
     * The ad unit stays hidden until a load succeeds, and onError leaves it hidden, so a failed
     * request shows nothing. The ad is requested with the placement id BaseActivity.FB_NATIVE.
     */
    public void showNativeAd(final View view) {
        // Kept local, so each ad row's listener fills its own views with its own ad.
        final NativeAd nativeAd = new NativeAd(mContext, BaseActivity.FB_NATIVE);
        final LinearLayout native_ad_unit = view.findViewById(R.id.native_ad_unit1);
        native_ad_unit.setVisibility(View.GONE);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }


            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAd != null) {
                    // Drops any earlier registration before the views are registered again below.
                    nativeAd.unregisterView();
                }
                ImageView nativeAdIcon = view.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = view.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = view.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = view.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = view.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = view.findViewById(R.id.native_ad_call_to_action);
                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                // Download and display the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
                // Download and display the cover image.
                nativeAdMedia.setNativeAd(nativeAd);
                // Add the AdChoices icon
                LinearLayout adChoicesContainer = view.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
                // Adds a new AdChoices view to the container on every successful load.
                adChoicesContainer.addView(adChoicesView);
                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<View>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // The whole row is registered, but only the title and call-to-action button
                // respond to clicks; the unit becomes visible only after everything is filled.
                nativeAd.registerViewForInteraction(view, clickableViews);
                native_ad_unit.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

        });
        nativeAd.loadAd();
    }

    /**
     * Uses 1024-based units and strict greater-than checks, so exactly 1024 bytes gives k = 1.0
     * and prints "1024.0 B", while 1572864 bytes gives m = 1.5 and prints "1.5 MB". DecimalFormat
     * uses the default locale, so the decimal separator may be a comma.
     */
    public String humanReadableByteCount(long bytes) {

        double b = bytes;
        double k = bytes / 1024.0;
        double m = ((bytes / 1024.0) / 1024.0);
        double g = (((bytes / 1024.0) / 1024.0) / 1024.0);
        double t = ((((bytes / 1024.0) / 1024.0) / 1024.0) / 1024.0);

        DecimalFormat dec = new DecimalFormat("0.0");

        String hrSize;

        if (t > 1) {
            hrSize = dec.format(t).concat(" TB");
        } else if (g > 1) {
            hrSize = dec.format(g).concat(" GB");
        } else if (m > 1) {
            hrSize = dec.format(m).concat(" MB");
        } else if (k > 1) {
            hrSize = dec.format(k).concat(" KB");
        } else {
            hrSize = dec.format(b).concat(" B");
        }

        return hrSize;
    }

    /**
     * Looks up each row's views once when the holder is created; the adapter reads these
     * package-private fields directly while binding.
     */
    public static class DataViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout selection_bg;
        CustomTextView duratio;
        private final FrameLayout mainlayout;
        RoundedImageView thumbnail;
        CardView thumbnailCard;
        ImageView default_image;
        CustomTextView video_name, size, date, location, resolution;

        public DataViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            duratio = itemLayoutView.findViewById(R.id._time);
            selection_bg = itemLayoutView.findViewById(R.id.selection_bg);
            mainlayout = itemLayoutView.findViewById(R.id.mainlayout);
            thumbnail = itemLayoutView.findViewById(R.id.video_img);
            thumbnailCard = itemLayoutView.findViewById(R.id.thumbnail);
            default_image = itemLayoutView.findViewById(R.id.default_img);
            video_name = itemLayoutView.findViewById(R.id.video_name);
            size = itemLayoutView.findViewById(R.id.size);
            date = itemLayoutView.findViewById(R.id.date);
            location = itemLayoutView.findViewById(R.id.location);
            resolution = itemLayoutView.findViewById(R.id.resolution);

        }
    }

    /**
     * An inner rather than static class, because its constructor calls the adapter's showNativeAd,
     * which needs mContext.
     */
    public class ViewHolderAdMob extends RecyclerView.ViewHolder {

        public ViewHolderAdMob(final View view, Context context) {

            super(view);

            // Every created ad holder starts its own ad request.
            showNativeAd(view);
        }


    }
}
