/*
 * Shows DownloadItem entries as local-file rows with a selection mark, thumbnail, name and a size,
 * extension and date line, and forwards row taps to the caller's listener with the row's layout
 * position. This adapter only reads each item's isSelect flag and never changes it.
 */
package com.galbefen.movcy.mvc.adapter;

import android.content.Context;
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
import com.galbefen.movcy.util.StringResources;

import java.io.File;
import java.util.List;

public class LocalFileAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public interface OnItemClickListener {
		void onItemClick(View v, int position);
	}

	private Context context;
	private List<DownloadItem> items;
	private OnItemClickListener listener;
	private LayoutInflater inflater;

	public LocalFileAdapter2(Context context, List<DownloadItem> items, OnItemClickListener listener) {
		this.context = context;
        this.items = items;
        this.listener = listener;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		LocalFileViewHolder localFileViewHolder = (LocalFileViewHolder) holder;
		DownloadItem item = items.get(position);

		if (item.isSelect) {
			// The selection icon is set before the file check, so it is correct even for rows
			// whose file is gone.
			localFileViewHolder.selectIcon.setImageResource(R.drawable.r19subscribe_commuted);
		} else {
			localFileViewHolder.selectIcon.setImageResource(R.drawable.k2merged_remind);
		}

		File file = new File(item.getAddress());
		// A missing file gets the placeholder and blank texts, and the method returns before
		// MediaHelper is asked about it; the blanks are needed because a reused holder may still
		// show another row's text.
		if (!file.exists()) {
			localFileViewHolder.thumbnail.setImageResource(R.mipmap.h18quick_backward);
			localFileViewHolder.titleText.setText("");
			localFileViewHolder.infoText.setText("");
			return;
		}

		String thumbnailPath = MediaHelper.getThumbnailPath(file);
		ImageLoader.load(localFileViewHolder.thumbnail, thumbnailPath, R.mipmap.h18quick_backward);

		String displayName = MediaHelper.getDisplayName(item, file);
		localFileViewHolder.titleText.setText(displayName);

		String fileSizeText = MediaHelper.getFileSizeText(file);
		String extension = MediaHelper.getFileExtensionUpper(file);
		String modifiedDate = MediaHelper.getModifiedDate(file);
		// Same line as finished rows in DownloadListAdapter: string 320 with size, upper-case
		// extension and modified date in that order.
		localFileViewHolder.infoText.setText(String.format(StringResources.getInstance().getString(320), fileSizeText, extension, modifiedDate));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Uses the parent's context if none was given, and builds the inflater once.
		if (context == null) {
			context = parent.getContext();
		}
		if (inflater == null) {
			inflater = LayoutInflater.from(context);
		}
		View view = inflater.inflate(R.layout.g7type_edge,parent,false);
		return new LocalFileViewHolder(view);
	}

	private class LocalFileViewHolder extends RecyclerView.ViewHolder
			implements View.OnClickListener {
		private LinearLayout rootLayout;
		private ImageView thumbnail;
		private TextView titleText;
		private TextView infoText;
		private ImageView selectIcon;

        public LocalFileViewHolder(View view) {
            super(view);
			rootLayout = (LinearLayout) view.findViewById(R.id.ijnh);
            thumbnail = (ImageView) view.findViewById(R.id.ihoj);
            titleText = (TextView) view.findViewById(R.id.ihwp);
            infoText = (TextView) view.findViewById(R.id.iabo);
            selectIcon = (ImageView) view.findViewById(R.id.ikjn);
            setClickListeners();
        }

        private void setClickListeners() {
			rootLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the root layout is registered, so the whole row is the tap target;
            // getLayoutPosition gives the row's current on-screen position.
            switch (v.getId()) {
			case R.id.ijnh:
				listener.onItemClick(v,getLayoutPosition());
				break;
            default:
                break;
        }
    }
}
}
