/*
 * Shows a list of DownloadItem entries as cover cards in a RecyclerView, with an optional
 * selection mode. Callers fill the adapter through setItems, switch modes with setSelectMode and
 * register an OnSelectChangedListener. None of these notify the RecyclerView, so the caller must
 * trigger the refresh. Each bind reads the shared selectMode flag to show or hide the check
 * overlay. A tap either flips the entry's isSelect flag or opens the item, then reports the
 * current mode to the listener.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class DownloadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list. setItems copies into it and getItems hands out this same
     * instance, so edits made through getItems change what the adapter shows.
     */
    private List<DownloadItem> items = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Read once in the constructor and used by every view holder to size its cover.
     */
    private final int screenWidth;
    private boolean selectMode;
    private OnSelectChangedListener listener;

    private void bindItem(DownloadViewHolder holder, int position) {
        final DownloadItem entry = items.get(position);
        holder.rate.setText(entry.rate);
        holder.title.setText(entry.title);
        ImageLoader.loadCover(AppContext.getContext(), holder.cover, entry.postUrl, R.mipmap.h18quick_backward);
        // The check overlay follows the adapter-wide mode, while the icon inside it follows each
        // entry's own isSelect flag.
        if(selectMode){
            holder.checkLayout.setVisibility(View.VISIBLE);
        }else {
            holder.checkLayout.setVisibility(View.GONE);
        }
        if(entry.isSelect){
            holder.checkIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.y2badge_decompress));
        }else {
            holder.checkIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.q12point_forecasts));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In selection mode a tap only flips this entry's flag and rebinds its row.
                // Otherwise it opens the item, choosing the call by videofrom: 0 uses
                // showMovieAdPlay, 2 passes 3 to openMovieSetup, and any other value passes 2.
                if (selectMode) {
                    entry.isSelect = !entry.isSelect;
                    notifyItemChanged(position);
                } else {
                    if(entry.videofrom==0){
                        UIHelper.showMovieAdPlay(activity,entry.movieId, entry.title,1, 6,"","");
                    }else if(entry.videofrom==2) {
                        UIHelper.openMovieSetup(activity,entry.movieId,"","",6,entry.videofrom,entry.title,3,"","");
                    } else {
                        UIHelper.openMovieSetup(activity,entry.movieId,"","",6,entry.videofrom,entry.title,2,"","");
                    }
                }
                // Runs after either branch, so the listener hears every tap along with the mode in
                // force at that moment.
                if(listener!=null){
                    listener.onSelectChanged(selectMode);
                }
            }
        });
    }

    private class DownloadViewHolder extends RecyclerView.ViewHolder{
       View container;
      RelativeLayout coverLayout;
      ImageView cover;
      TextView rate;
      TextView title;
        RelativeLayout checkLayout;
      ImageView checkIcon;

      public DownloadViewHolder(View view) {
          super(view);
          container = view.findViewById(R.id.ifkn);
          coverLayout = view.findViewById(R.id.iojr);
          cover = view.findViewById(R.id.iroo);
          rate = view.findViewById(R.id.icso);
          title = view.findViewById(R.id.ihwp);
            checkLayout = view.findViewById(R.id.irjc);
          checkIcon = view.findViewById(R.id.ibfp);
          // Three covers share the screen width less 64 px, and the height keeps a 182:268 ratio.
          // Multiplying before dividing limits rounding loss: a width of 1080 gives (1080-64)/3 =
          // 338 and 338*268/182 = 497.
          int imageWidth = (screenWidth-64)/3;
          int imageHeight = imageWidth*268/182;
          ViewGroup.LayoutParams params = coverLayout.getLayoutParams();
          params.width = imageWidth;
          params.height = imageHeight;
          coverLayout.setLayoutParams(params);
      }
    }
    public DownloadListAdapter(Activity activity) {
        this.activity = activity;
        screenWidth = ScreenUtils.getScreenWidth(activity);

    }


    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public int getItemViewType(int position) {

        // Defers to RecyclerView's default, so every row has the same view type.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof DownloadViewHolder) {
            bindItem((DownloadViewHolder) viewHolder, i);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The inflater is created on first use from the activity given to the constructor and
        // reused afterwards.
        if(inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.o9never_super, viewGroup, false);
        return new DownloadViewHolder(view);
    }

    public void setSelectMode(boolean b) {
        this.selectMode= b;
    }

    public interface OnSelectChangedListener{
        void onSelectChanged(boolean selectMode);
    }

    public void setOnSelectChangedListener(OnSelectChangedListener listener){
        this.listener=listener;
    }

    public List<DownloadItem> getItems(){
        return items;
    }

    public void setItems(List<DownloadItem> inputs) {
        this.items.clear();
        this.items.addAll(inputs);
    }
}
