/*
 * Lists video files with name, formatted size and a thumbnail taken from the file each time a row
 * binds, falling back to a placeholder image when no frame can be extracted. Taps on the row's
 * click area go to an optional ItemCallback with the bound position, file and clicked view.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.galbefen.movcy.util.FileUtil;

import java.io.File;
import java.util.List;

public class VideoFileAdapter extends BaseAdapter<File> {
    private ItemCallback<File> listener;

    public VideoFileAdapter(Context context, List<File> datas) {
        super(context, R.layout.s11allow_center, datas);
    }

    @Override
    public void convert(ViewHolder holder, final File file, final int position) {
        holder.setText(R.id.inwj, file.getName() + "");
        // File.length() returns 0 for a file that does not exist, so such a row shows the
        // formatted size of zero.
        holder.setText(R.id.ikyj, "" + FileUtil.formatSize(file.length()));
        // The thumbnail is decoded on the calling thread while the row binds.
        Bitmap bitmap = createThumbnail(file.getAbsolutePath(), 100, 100, MediaStore.Images.Thumbnails.MICRO_KIND);
        ImageView imageView = holder.getView(R.id.irjs);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.mipmap.z18timeout_right);
        }
        holder.setOnClickListener(R.id.ijnh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAction(position, file, v);
                }
            }
        });
    }

    /**
     * ThumbnailUtils.extractThumbnail returns null when createVideoThumbnail produced no frame,
     * which convert turns into the placeholder; OPTIONS_RECYCLE_INPUT lets the intermediate frame
     * be recycled once it has been scaled.
     */
    public Bitmap createThumbnail(String path, int height, int width, int kind) {

        // MediaStore.Images.Thumbnails.MINI_KIND: 512 x 384，MediaStore.Images.Thumbnails.MICRO_KIND: 96 x 96

        return ThumbnailUtils.extractThumbnail(ThumbnailUtils.createVideoThumbnail(path, kind),

                height, width, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

    }

    public void setListener(ItemCallback<File> listener) {
        this.listener = listener;
    }
}
