/*
 * Lists local music files by name, marks the one whose absolute path matches the listener's
 * selected file, and lets the user select or delete rows. The adapter never changes the list it
 * was given; selection state and removal live in the FileActionListener, and afterwards the
 * adapter only tells RecyclerView which rows to redraw. The listener must be set before any row is
 * tapped, because both tap handlers call it.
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
import com.galbefen.movcy.data.bean.LocalMusicItem;

import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.ViewHolder>{

    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list are what the adapter
     * sees.
     */
    private List<LocalMusicItem> files;
    private FileActionListener listener;

    public FileListAdapter(Context context, List<LocalMusicItem> files){
        this.files = files;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.d18ding_idiom, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder != null) {
            String name = files.get(position).getFileName() + "";
            int index = name.lastIndexOf(".");
            // A name with no dot, or only a leading dot, is shown whole.
            if (index > 0){
                name = name.substring(0, index);
            }
            holder.titleView.setText(name);// file name

            // Rows are matched by absolute path, not by position or object identity; with no
            // listener the icon keeps whatever visibility the recycled view already had.
            if (listener != null) {
                if (files != null && files.get(position) != null && files.get(position).getAbsPath()!= null
                        && listener.getSelectedFile() != null && listener.getSelectedFile().getAbsPath() != null
                        && listener.getSelectedFile().getAbsPath().equals(files.get(position).getAbsPath())) {
                    holder.selectIcon.setVisibility(View.VISIBLE); // selected file
                } else {
                    holder.selectIcon.setVisibility(View.GONE);
                }
            }

            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the holder's current position, which can differ from the bound one
                    // after earlier removals; NO_POSITION (-1) fails the check below.
                    int pos = holder.getAdapterPosition();
                    if (files != null && pos >= 0 && files.size() > pos) {
                        // The old selected position is read before selectFile changes it, so both
                        // the previously selected row and the new one are redrawn.
                        int lastPosition = listener.getSelectedPosition();
                        listener.selectFile(pos, files.get(pos));
                        notifyItemChanged(pos);
                        notifyItemChanged(lastPosition);
                    }
                }
            });

            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (files != null && pos >= 0 && files.size() > pos) {
                        // Only a true result triggers the removal notice; the listener must
                        // already have removed the item from the shared list so that getItemCount
                        // agrees with the notice.
                        if(listener.removeFile(pos, files.get(pos))) {
                            notifyItemRemoved(pos);
                        }
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return files == null ? 0 : files.size();
    }


    public void setListener(FileActionListener listener){
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView selectIcon;
        public ImageView deleteIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            if (itemView != null) {
                selectIcon = (ImageView) itemView.findViewById(R.id.ioob);
                titleView = (TextView) itemView.findViewById(R.id.ioae);
                deleteIcon = (ImageView) itemView.findViewById(R.id.iavb);
            }
        }
    }

    /**
     * Owns selection and deletion: getSelectedPosition must return the row selected before
     * selectFile runs, and removeFile returns whether the row was removed.
     */
    public interface FileActionListener{
        LocalMusicItem getSelectedFile();
        int getSelectedPosition();
        void selectFile(int position, LocalMusicItem file);
        boolean removeFile(int position,LocalMusicItem file);
    }
}
