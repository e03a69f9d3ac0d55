/*
 * Lists radio stations with logo, name and genres, and marks the station the background player is
 * playing with a different status icon. Tapping a row starts that station and reports the click
 * with this adapter's source id and key plus the home screen's country code. setData stores the
 * caller's list by reference, and items is null until then, so setData must run before the list
 * asks for its count.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.mvc.model.DataModel;
import com.galbefen.movcy.newplayer.player.radio.BaseRadioPlayer;
import com.galbefen.movcy.ui.fragment.HomeFragment;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.TrackUtils;
import com.galbefen.movcy.util.UIHelper;

import java.util.List;

public class RadioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller; null until setData is called.
     */
    private List<RadioBean> items;
    private Context context;
    private LayoutInflater inflater;
    private DataModel model;
    private int sourceId;
    private String sourceKey;


    public RadioListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Uses whatever setSourceId and setSourceKey last stored, which default to 0 and null.
     */
    public void reportRadioClick(RadioBean item)
    {
        PointReporter.reportPageCountry(sourceId, HomeFragment.countryCode,sourceKey,1,item.radio_name);
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }
    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RadioListAdapter.RadioViewHolder radioViewHolder = (RadioListAdapter.RadioViewHolder) holder;

        RadioBean item = items.get(position);
         try {
             // A null logo loads with a null URL so the fallback image shows, then both logo
             // fields are set to "" on the shared bean, so later binds take the first branch.
             if (item.logo100x100 != null) {
                 ImageLoader.loadImageWithError(context, radioViewHolder.coverImage,item.logo100x100, R.mipmap.h18quick_backward );

             } else {
                 ImageLoader.loadImageWithError(context, radioViewHolder.coverImage, null, R.mipmap.h18quick_backward);
                 item.logo100x100 = "";
                 item.logo300x300 = "";
             }

             radioViewHolder.titleText.setText(item.radio_name);
             radioViewHolder.genresText.setText(item.genres);

         } catch (Exception e) {}

        // The playing icon appears only when the background player is running and its playing id
        // equals this station's id; in every other case the idle icon is set, which also resets
        // recycled rows.
        if (TrackUtils.isBackgroundPlayerRunning(context)) {
            if (BaseRadioPlayer.playingId != null && BaseRadioPlayer.playingId.id.equals(item.id)) {
                radioViewHolder.statusImage.setImageDrawable(AppContext.getInstance().getResources().getDrawable(R.drawable.l1refreshes_attributes));
            } else {
                radioViewHolder.statusImage.setImageDrawable(AppContext.getInstance().getResources().getDrawable(R.drawable.a25windings_limited));
            }
        } else {
            radioViewHolder.statusImage.setImageDrawable(AppContext.getInstance().getResources().getDrawable(R.drawable.a25windings_limited));
        }

        // Forced visible on every bind so a recycled row always shows its cover.
        radioViewHolder.coverImage.setVisibility(View.VISIBLE);

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the adapter was built with a null one.
        if (context == null) context = parent.getContext();
        if (inflater == null) inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.i12observer_back, parent, false);
        return new RadioListAdapter.RadioViewHolder(itemView);
    }


    public void setData(List<RadioBean> items) {
        this.items = items;
    }

    private class RadioViewHolder extends RecyclerView.ViewHolder {
        public final ImageView coverImage;
        public final TextView titleText;
        public final TextView genresText;
        public final ImageView statusImage;
        private final View rootView;

        public RadioViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.coverImage = (ImageView) itemView.findViewById(R.id.ihks);
            this.titleText = (TextView) itemView.findViewById(R.id.ihwp);
            this.genresText = (TextView) itemView.findViewById(R.id.iksa);
            this.statusImage = (ImageView) itemView.findViewById(R.id.ifog);

            bindClickListener();
        }

        private void bindClickListener() {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time, so the listener set once in the constructor
                    // always acts on the row currently shown.
                    int position = getLayoutPosition();
                    RadioBean item = items.get(position);
                    // The station is started first and the click is reported afterwards.
                    UIHelper.playRadio(context, item, "", 0, 0, 116,4);

                    reportRadioClick(item);
                }
            });
        }
    }


}
