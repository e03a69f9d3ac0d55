package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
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
import com.galbefen.movcy.ui.popwindow.RadioOptionsDialog;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.TrackUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Radio rows of a home section (the radio list with options, joined from a piece of
 * RadioListAdapter): shows radio stations as rows of logo, name and genres, with a tap to open and a button for
 * options.
 */
public class RadioCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private DataModel model;
    private List<RadioBean> items = new ArrayList<>();
    private Context context;
    private String category;
    private LayoutInflater inflater;

    // Opens the options dialog for a radio item; the callbacks do nothing here.
    private void showItemMenu(final RadioBean item) {
        // The cast requires the adapter's context to be an Activity; an application context would
        // throw ClassCastException here.
        RadioOptionsDialog dialog = new RadioOptionsDialog((Activity) context, item, 1);
        dialog.setCallback(new RadioOptionsDialog.RadioMenuCallback() {
            @Override
            public void onPrimaryAction() {
            }

            @Override
            public void onSecondaryAction() {
            }

            @Override
            public void onToggled(boolean selected) {
            }
        });
        dialog.show();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        public final ImageView logo;
        public final TextView name;
        public final TextView genres;
        private final View moreButton;

        private final View root;

        public ItemViewHolder(View view) {
            super(view);
            this.root = view;
            logo = (ImageView) view.findViewById(R.id.ihks);
            name = (TextView) view.findViewById(R.id.ihwp);
            genres = (TextView) view.findViewById(R.id.iksa);
            moreButton =  view.findViewById(R.id.igcr);
            bindClickListeners();
        }

        private void bindClickListeners(){
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at click time rather than captured at bind time,
                    // so the click follows the row even after items move. A click during a layout pass
                    // (NO_POSITION) is ignored.
                    int position = getLayoutPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    RadioBean dataItem = items.get(position);
                    TrackUtils.openRadio(context,dataItem);
                    PointReporter.report(3, 4, "", "",dataItem.radio_name);
                }
            });

            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    RadioBean dataItem = items.get(position);
                    showItemMenu(dataItem);
                    PointReporter.report(3, 5, "", "",dataItem.radio_name);

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        RadioBean item = items.get(position);
        // Any exception while binding is swallowed, so a bad item leaves stale text from a
        // recycled row instead of crashing the list.
        try {
            // A null logo gets both logo fields set to empty strings, and the view shows the
            // placeholder instead.
            if (item.logo100x100 != null) {
                ImageLoader.load(context, holder.logo, item.logo100x100, R.mipmap.h18quick_backward);
            } else {
                ImageLoader.load(context, holder.logo, null, R.mipmap.h18quick_backward);
                item.logo100x100 = "";
                item.logo300x300="";
            }
            holder.name.setText(item.radio_name);
            holder.genres.setText(item.genres);
           
        } catch (Exception ignored) {

        }
        holder.logo.setVisibility(View.VISIBLE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the constructor was given null; the inflater is
        // created once and reused.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View root = inflater.inflate(R.layout.y4live_grumpily,parent,false);
        return new ItemViewHolder(root);
    }

    public RadioCategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list itself, not a copy, and does not notify observers; the caller must
     * call a notify method after changing it. Passing null makes getItemCount throw.
     */
    public void setData(List<RadioBean> items) {
        this.items = items;
    }
    
    
}
