/*
 * Lists subtitle choices and lets the user pick one. setData replaces the items, and
 * onBindViewHolder shows each language plus a check icon driven by the item's isSclect flag. A row
 * tap clears every flag, sets the tapped one, tells the SubtitleDialog listener and redraws all
 * rows, leaving exactly one item flagged.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.SubtitleResponse;
import com.galbefen.movcy.mvc.model.DataModel;
import com.galbefen.movcy.ui.dialogs.SubtitleDialog;
import com.galbefen.movcy.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SubtitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int screenWidth;
    private List<SubtitleResponse.MovieSubittleInfoBean2> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private DataModel model;
    private SubtitleDialog.SubtitleListener selectListener;

    public SubtitleAdapter(Context context) {
        this.context = context;
        this.screenWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setSelectListener(SubtitleDialog.SubtitleListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SubtitleHolder subtitleHolder = (SubtitleHolder) holder;
        // The icon is hidden first because holders are reused; only a flagged item shows it again.
        subtitleHolder.checkIcon.setVisibility(View.INVISIBLE);
        
        SubtitleResponse.MovieSubittleInfoBean2 item = items.get(position);
        if (item.isSclect) {
            subtitleHolder.checkIcon.setVisibility(View.VISIBLE);
        }
        // l_display is preferred, and an empty or null value falls back to lang.
        if (TextUtils.isEmpty(item.l_display)){
            subtitleHolder.langText.setText(item.lang);
        }else{
            subtitleHolder.langText.setText(item.l_display);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.l11refreshing_tracked, parent, false);
        return new SubtitleHolder(view);
    }

    /**
     * The list is replaced without notifying the adapter. A null argument makes ArrayList.addAll
     * throw NullPointerException.
     */
    public void setData(List<SubtitleResponse.MovieSubittleInfoBean2> subtitleResponse) {
        items.clear();
        items.addAll(subtitleResponse);
    }

    private class SubtitleHolder extends RecyclerView.ViewHolder {
        public TextView langText;
        ImageView checkIcon;
        private final View itemRoot;

        public SubtitleHolder(View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.ibfp);
            langText = itemView.findViewById(R.id.ihwp);
            this.itemRoot = itemView;

            // The listener is attached once per holder and reads the holder's current layout
            // position on each tap, so it does not need resetting on bind.
            setClickListener();
        }

        private void setClickListener() {
            itemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag before setting one keeps a single selection.
                    // notifyDataSetChanged then redraws all rows so the previous check disappears.
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).isSclect = false;
                    }
                    int position = getLayoutPosition();
                    SubtitleResponse.MovieSubittleInfoBean2 item = items.get(position);
                    item.isSclect = true;
                    // selectListener must be set before any tap, since it is called without a null
                    // check. It runs after the new flag is set.
                    selectListener.onSubtitleSelected(item);
                    notifyDataSetChanged();
                }
            });
        }
    }
}
