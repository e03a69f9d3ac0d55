/*
 * Binds LocalMusic entries into rows of one layout through BaseAdapter's convert callback. Each
 * row shows the name; a line built from the formatted size, a fixed "MP3" label and the formatted
 * last-modified date; the containing folder with everything up to the first "/0" removed; and a
 * cover looked up by local path in a caller-supplied bitmap map, or a default drawable. Two
 * clickable views in each row both call the same ItemCallback with the position, the item and the
 * clicked view, so the callback tells them apart by that view.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.galbefen.movcy.util.DateFormatter;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.StringResources;

import java.util.List;
import java.util.Map;

public class LocalMusicAdapter extends BaseAdapter<LocalMusic> {

    ItemCallback<LocalMusic> clickListener;
    /**
     * Maps a local file path to its cover bitmap; the caller supplies and fills it, and this
     * adapter only reads it.
     */
    private Map<String, Bitmap> coverCache;

    public LocalMusicAdapter(Context context, List<LocalMusic> data) {
        super(context, R.layout.m25collection_ease, data);
    }

    @Override
    public void convert(ViewHolder holder, LocalMusic item, final int position) {
        if (item != null) {
            holder.setText(R.id.ihwp, item.getName() + "");

            // song size
            long fileSize = item.getFileSize();

            long lastModify = item.getLastModify();

            String localPath = item.getLocalPath();
            // Format string 320 receives three arguments in order: the size text, "MP3" and the
            // date text.
            String sizeStr = FileUtil.formatFileSize(context, fileSize);
            String dateStr = DateFormatter.formatDate(lastModify);
            String descStr = String.format(StringResources.getInstance().getString(320), sizeStr, "MP3", dateStr);

            // Keeps everything before the last slash; for example
            // "/storage/emulated/0/Music/a.mp3" gives "/storage/emulated/0/Music".
            String dirPath = localPath.substring(0, localPath.lastIndexOf("/"));
            holder.setText(R.id.iabo, descStr);
            // keep only the part after the storage root
            if (!TextUtils.isEmpty(dirPath) && dirPath.contains("/0")) {
                String[] split = dirPath.split("/0", 2);
                if (split.length > 1 && split[1].length() > 0) {
                    dirPath = split[1];
                }
            }
            holder.setText(R.id.inkq, dirPath);
            ImageView cover = holder.getView(R.id.ihko);
            // On a cache miss the default image is set explicitly, so a recycled row does not keep
            // the previous item's cover.
            if (coverCache != null && coverCache.get(item.getLocalPath()) != null) {
                cover.setImageBitmap(coverCache.get(item.getLocalPath()));
            } else {
                cover.setImageResource(R.drawable.p11known_fleshy);
            }
        }
        // Both listeners are attached even when the item is null, and each passes the bind-time
        // position and item together with the tapped view.
        holder.setOnClickListener(R.id.icxq, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemAction(position, item, v);
                }
            }
        });
        holder.setOnClickListener(R.id.ifub, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemAction(position, item, v);
                }
            }
        });
    }


    /**
     * Reads the embedded picture from the file at the given path and decodes it synchronously;
     * with no picture the view keeps its image, and any exception is only logged.
     */
    private void loadCover(String path, ImageView view) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();

            retriever.setDataSource(path);
            byte[] pic = retriever.getEmbeddedPicture();
            if (pic != null) {
                view.setImageBitmap(BitmapFactory.decodeByteArray(pic, 0, pic.length));
            }
        } catch (Exception e) {
            Log.d("wtf", path + "                  loadingCover: " + e.getMessage());
        }
    }


    public void setClickListener(ItemCallback<LocalMusic> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Stores the caller's map itself; changes to it show only when rows are bound again, because
     * this method does not notify.
     */
    public void setCoverCache(Map<String, Bitmap> coverCache) {
        this.coverCache = coverCache;
    }
}
