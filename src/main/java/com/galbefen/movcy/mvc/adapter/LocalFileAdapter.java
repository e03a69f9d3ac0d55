/*
 * Binds DownloadItem rows, taking each thumbnail from disk when the item's address resolves to an
 * existing file. The address is parsed as a Uri and only its path part is checked; MediaHelper
 * then supplies a thumbnail path for that file, and a missing file gets a fixed placeholder image.
 * isSelect is only read during binding, so the selection icon changes on the next bind of that
 * row.
 */
package com.galbefen.movcy.mvc.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.cache.MediaHelper;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.util.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * Shows DownloadItem rows with a selection icon and a thumbnail; taps are passed to the listener with
 * the row position.
 */
public class LocalFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Held by reference; the item count and each row are read straight from it.
     */
    private List<DownloadItem> files;
    private LayoutInflater inflater;
    private OnFileClickListener clickListener;
    private class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout itemLayout;
        private ImageView thumbnail;
        private TextView nameView;
        private ImageView iconView;
        public FileViewHolder(View itemView) {
            super(itemView);

            itemLayout = (LinearLayout) itemView.findViewById(R.id.ijnh);
            thumbnail = (ImageView) itemView.findViewById(R.id.ihoj);
            nameView = (TextView) itemView.findViewById(R.id.ihwp);
            iconView = (ImageView) itemView.findViewById(R.id.ikjn);

            setClickListeners();
        }

        private void setClickListeners() {
            itemLayout.setOnClickListener(this);
        }

        /**
         * Only the row layout has a listener, and the position is read at click time, so a
         * recycled holder reports the row it currently shows.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ijnh:
                    clickListener.onItemClick(view, getLayoutPosition());
                    break;
            }

        }
    }

    public interface OnFileClickListener {
        void onItemClick(View view, int position);
    }

    public LocalFileAdapter(Context context, List<DownloadItem> files, OnFileClickListener clickListener) {
        this.context = context;
        this.files = files;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileViewHolder fileHolder = (FileViewHolder) holder;
        DownloadItem file = files.get(position);

        if(file.isSelect){
            fileHolder.iconView.setImageResource(R.drawable.r19subscribe_commuted);
        }else {
            fileHolder.iconView.setImageResource(R.drawable.k2merged_remind);
        }
        fileHolder.nameView.setText(file.getFileName());
        String address = Uri.parse(file.getAddress()).getPath();
        File file1 = new File(address);
        if (file1.exists()) {
            // The image loaded is the path MediaHelper returns for the file, with the same mipmap
            // passed as the placeholder.
            address = MediaHelper.getThumbnailPath(file1);
            ImageLoader.loadImageWithPlaceholder(fileHolder.thumbnail, address, R.mipmap.h18quick_backward);
        } else {
            // Setting the placeholder directly here keeps a recycled row from showing an earlier
            // thumbnail.
            fileHolder.thumbnail.setImageResource(R.mipmap.h18quick_backward);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context and inflater are filled lazily from the first parent, which covers a null
        // constructor context.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View itemView = inflater.inflate(R.layout.s25play_offscreen, parent, false);
        return new FileViewHolder(itemView);
    }
}
