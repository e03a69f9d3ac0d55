/*
 * Drives a RecyclerView of download entries, showing each DownloadItem either as a stored file
 * (thumbnail plus a size and date line) or as a transfer in progress (progress bar, speed and a
 * status text chosen from its type and downStatus). Every bind goes through the payload overload
 * of onBindViewHolder into bindItem. bindItem first reconciles status 8, type 6 and the file on
 * disk, then hands off to bindFinishedItem or bindDownloadingItem. Taps on the delete button go to
 * onActionClick, which edits the item in place, may persist it or send an action to
 * DownloadFileService, and then calls notifyItemChanged so the row is bound again. When the
 * DOWNLOAD_MODE preference or the PRIORITY_SWITCH_STATUS cache flag is set, one extra trailing row
 * opens the search screen instead.
 */
package com.galbefen.movcy.mvc.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.R;
import com.galbefen.movcy.cache.MediaHelper;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.downservice.FileInfo;
import com.galbefen.movcy.ui.activity.SearchActivity;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import java.io.File;
import java.util.List;

public class DownloadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * The caller's list itself, not a copy: type and status edits made here change the caller's
	 * objects, and getItemCount reads its size on every call.
	 */
	private List<DownloadItem> items;
	private Context context;
	private OnItemClickListener listener;

	private LayoutInflater inflater;
	/**
	 * Set through setListMode; 1 makes the trailing row open search with type 3, and any other
	 * value, including the default 0, uses type 4.
	 */
	private int listMode;

	public DownloadListAdapter(Context mContext, List<DownloadItem> items,
			OnItemClickListener listener) {
		this.context = mContext;
        this.items = items;
        this.listener = listener;
	}

	/**
	 * Cuts at the last dot only, so "clip.part.mp4" becomes "clip.part", and a name with no dot
	 * comes back unchanged.
	 */
	private String stripExtension(String fileName) {
		int dotIndex = fileName.lastIndexOf(".");
		return dotIndex != -1 ? fileName.substring(0, dotIndex) : fileName;
	}

	/**
	 * Copies the fields sent to the service with the item's status as it is now, so a caller that
	 * changes item.downStatus afterwards still sends the old value.
	 */
	private FileInfo toFileInfo(DownloadItem item) {
		FileInfo fileInfo = new FileInfo();
		fileInfo.status = item.downStatus;
		fileInfo.name = item.fileName;
		fileInfo.url = item.downUrl;
		fileInfo.youtubeId = item.getYoutubeId();
		fileInfo.path = item.getAddress2();
		return fileInfo;
	}

	/**
	 * The byte branch divides as an integer. The KB and MB branches divide in floating point, so
	 * 1536 bytes gives 1.5 KB and 1572864 bytes gives 1.5 MB.
	 */
	private String formatSize(long size) {
		String kbText;
		if (size < 1024) {
			float kbValue = size / 1;
			kbText = String.format(StringResources.getInstance().getString(350), kbValue) + "B";
		} else if (1024 <= size && size < 1024 * 1024) {
			float kbValue = size / 1024f;
			kbText = String.format(StringResources.getInstance().getString(350), kbValue) + "KB";
		} else {
			float mbValue = (float) size / 1024 / 1024;
			kbText = String.format(StringResources.getInstance().getString(350), mbValue) + "MB";
		}
		return kbText;
	}

	/**
	 * Every control action reaches DownloadFileService this way, with the FileInfo under the
	 * "fileInfo" extra; from Android O on, startForegroundService is used because the platform
	 * limits starting plain services from the background there.
	 */
	private void sendServiceAction(String action, FileInfo fileInfo) {
		Intent intent = new Intent(context, DownloadFileService.class);
		intent.putExtra("fileInfo", fileInfo);
		intent.setAction(action);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.startForegroundService(intent);
		} else {
			context.startService(intent);
		}
	}

	/**
	 * Sends status 300 to the service while setting the item locally to 1, so the rebound row
	 * shows the status-1 text with the speed line hidden.
	 */
	private void stopTask(DownloadItem item, int position) {
		FileInfo fileInfo = toFileInfo(item);
		fileInfo.status = 300;
		item.downStatus = 1;
		sendServiceAction("STOP_OR_START", fileInfo);
		// The non-null payload sends the rebind through the three-argument onBindViewHolder and
		// lets RecyclerView update the existing holder in place.
		notifyItemChanged(position, Integer.valueOf(0));
	}

	/**
	 * Flips between 300 and 1; the FileInfo keeps the status from before the flip, so an item at 2
	 * sends 2 and becomes 300, while one at 300 sends 300 and becomes 1.
	 */
	private void toggleTask(DownloadItem item, int position) {
		FileInfo fileInfo = toFileInfo(item);
		if (fileInfo.status != 300) {
			item.downStatus = 300;
			sendServiceAction("STOP_OR_START", fileInfo);
		} else {
			item.downStatus = 1;
			sendServiceAction("STOP_OR_START", fileInfo);
		}
		notifyItemChanged(position, Integer.valueOf(0));
	}

	/**
	 * Sends the current status built by toFileInfo and marks the item 300 locally; onActionClick
	 * uses this for items at status 1.
	 */
	private void pauseTask(DownloadItem item, int position) {
		FileInfo fileInfo = toFileInfo(item);
		item.downStatus = 300;
		sendServiceAction("STOP_OR_START", fileInfo);
		notifyItemChanged(position, Integer.valueOf(0));
	}

	/**
	 * Runs for every row; overlayView is hidden first because holders are reused, and a recycled
	 * trailing-row holder would otherwise keep it shown.
	 */
	private void bindItem(DownloadViewHolder holder, int position) {
		holder.overlayView.setVisibility(View.GONE);
		// In these modes the list has an extra footer entry after the last item
		if (PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false) || (boolean) CacheUtils
				.getCache(context, "PRIORITY_SWITCH_STATUS", false)) {
			// position equals items.size() only for the extra trailing row that getItemCount adds;
			// that row hides the click area and delete button and returns before items.get, which
			// would throw for that index.
			if (items == null || items.size() == position) {
				holder.overlayView.setVisibility(View.VISIBLE);
				holder.clickArea.setVisibility(View.GONE);
				holder.deleteButton.setVisibility(View.GONE);
				holder.overlayView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listMode == 1) {
							SearchActivity.startWithType(context, 1, 3);
						} else {
							SearchActivity.startWithType(context, 1, 4);
						}
						PointReporter.reportPageCard(0, 4, 26, 2, "");
					}
				});
				return;
			}
		}

		DownloadItem item = items.get(position);

		// Status 8 and type 6 are kept in step here: either one being set makes the other follow,
		// before the file check below.
		if (item.type == 6) {
			item.setDownStatus(8);
		}
		if (item.getDownStatus() == 8) {
			item.type = 6;
		}
		// A file already present at getAddress also moves the item to status 8 and type 6; the
		// in-memory change is immediate, while the database write with Replace runs on a pool
		// thread, off the UI thread that binds rows.
		if (item.getDownStatus() != 8) {
			File file = new File(item.getAddress());
			if (file.exists()) {
				item.type = 6;
				item.setDownStatus(8);
				ThreadUtils.runInPool(new Runnable() {
					@Override
					public void run() {
						LiteOrmHelper.getInstance().update(item, ConflictAlgorithm.Replace);
					}
				});
			}
		}
		// Rows at status 8 show the clickable file view with no delete button; every other row
		// shows the transfer view with the delete button, whose taps go to onActionClick.
		if (item.getDownStatus() == 8) {
			holder.clickArea.setVisibility(View.VISIBLE);
			holder.deleteButton.setVisibility(View.GONE);
			bindFinishedItem(position, holder);
		} else {
			holder.clickArea.setVisibility(View.GONE);
			holder.deleteButton.setVisibility(View.VISIBLE);
			bindDownloadingItem(position, holder);
		}
	}

	private void bindFinishedItem(int position, DownloadViewHolder holder) {
		DownloadItem item = items.get(position);
		File file = new File(item.getAddress());
		String thumbnailPath = MediaHelper.getThumbnailPath(file);
		File thumbnailFile = new File(thumbnailPath);
		// A local thumbnail from MediaHelper is used first; without one, the YouTube mqdefault
		// thumbnail for the resolved video id is loaded, with the same placeholder resource passed
		// in both cases.
		if (thumbnailFile.exists()) {
			ImageLoader.load(holder.thumbnail, thumbnailPath,
					R.mipmap.h18quick_backward);
		} else {
			String url = "https://i.ytimg.com/vi/"
					+ DownloadManager2.getInstance().resolveVideoId(item.getYoutubeId())
					+ "/mqdefault.jpg";
			ImageLoader.load(holder.thumbnail, url,
					R.mipmap.h18quick_backward);
		}

		if (item.isRead()) {
			holder.readMark.setVisibility(View.VISIBLE);
		} else {
			holder.readMark.setVisibility(View.GONE);
		}

		String fileName = MediaHelper.getDisplayName(item, file);
		holder.titleText.setText(fileName);

		String sizeText = MediaHelper.getFileSizeText(file);
		String modifiedDate = MediaHelper.getModifiedDate(file);
		String extension = MediaHelper.getFileExtensionUpper(file);
		// String 320 takes the size, upper-case extension and modified date in that order;
		// LocalFileAdapter2 builds the same line.
		holder.infoText.setText(String.format(StringResources.getInstance().getString(320),
				sizeText, extension, modifiedDate));
	}

	private void bindDownloadingItem(int position, DownloadViewHolder holder) {
		DownloadItem item = items.get(position);

		// Hidden up front because holders are recycled; each status branch below turns back on
		// only the views it needs.
		holder.primaryStatus.setVisibility(View.GONE);
		holder.speedText.setVisibility(View.GONE);
		holder.errorIcon.setVisibility(View.GONE);
		holder.fileNameText.setText(item.getFileName());
		holder.progressBar.setTag(item.getYoutubeId());

		// The bar is set only when the item has a YouTube id, which is also the key syncProgress
		// matches on.
		if (!TextUtils.isEmpty(item.getYoutubeId())) {
			holder.progressBar.setProgress(item.getProgress());
		}

		long downloaded = item.getByte_downed();
		long total = item.getBytes_total();
		String downloadedText = FileUtil.formatFileSize(context, downloaded);
		String totalText = FileUtil.formatFileSize(context, total);

		holder.speedText.setTag(item.getYoutubeId());
        // A null id leaves the tag null, so the downloaded-over-total text from string 277 is set
        // only for items with an id.
        if(holder.speedText.getTag()!=null){
                if (holder.speedText.getTag().equals(item.getYoutubeId())) {
                    holder.speedText.setText(String.format(StringResources.getInstance().getString(277),
                           downloadedText, totalText));
                }
        }

		// The cover is hqdefault.jpg in the download's own folder, used only when the file at the
		// parsed address path exists; otherwise an empty URL is passed and the placeholder shows.
		String imageUrl = "";
		if (!TextUtils.isEmpty(item.getAddress())) {
			Uri uri = Uri.parse("" + item.getAddress());
			File file = new File(uri.getPath() == null ? "" : uri.getPath());
			if (file.exists()) {
				imageUrl = file.getParentFile().getAbsolutePath()
						+ "/hqdefault.jpg";
			}
		}

		holder.statusIcon.setVisibility(View.GONE);
		holder.coverImage.setVisibility(View.VISIBLE);
		ImageLoader.load(holder.coverImage, imageUrl,
				R.mipmap.h18quick_backward);

		holder.statusText.setVisibility(View.VISIBLE);
		// Branches are tested in order: a source other than 2 picks by type (1, 7, 2, 5), and
		// otherwise source 2 or type 3 picks by downStatus, so a type-3 item from any source
		// reaches that last branch.
		if ((item.getVideofrom() != 2) && item.type == 1) {
			holder.statusText.setTag(item.getYoutubeId());
			holder.statusText.setText(StringResources.getInstance().getString(107));
			holder.speedText.setTag(item.getYoutubeId());
			if (holder.speedText.getTag() != null
					&& holder.speedText.getTag().toString()
							.equals(item.getYoutubeId())) {
				holder.speedText.setVisibility(View.GONE);
			}
			holder.statusText.setTextColor(context.getResources().getColor(
					R.color.cbn));
		} else if ((item.getVideofrom() != 2) && item.type == 7) {
			// Type 7 takes the same look as status 300 below: primaryStatus with string 313 and
			// the error icon, with speed and status text hidden.
			holder.primaryStatus.setVisibility(View.VISIBLE);
			holder.errorIcon.setVisibility(View.VISIBLE);
			holder.primaryStatus.setText(StringResources.getInstance().getString(313));
			holder.speedText.setVisibility(View.GONE);
			holder.statusText.setVisibility(View.GONE);
			holder.statusText.setTextColor(context.getResources().getColor(
					R.color.cbn));
		} else if ((item.getVideofrom() != 2) && item.type == 2) {
			holder.statusText.setTag(item.getYoutubeId());
			holder.statusText.setText(StringResources.getInstance().getString(135));
			holder.speedText.setTag(item.getYoutubeId());
			if (holder.speedText.getTag() != null
					&& holder.speedText.getTag().toString()
							.equals(item.getYoutubeId())) {
				holder.speedText.setVisibility(View.GONE);
			}
			holder.statusText.setTextColor(context.getResources().getColor(
					R.color.cbn));
		} else if ((item.getVideofrom() != 2) && item.type == 5) {
			holder.statusText.setTag(item.getYoutubeId());
			holder.statusText.setText(StringResources.getInstance().getString(33));
			holder.speedText.setTag(item.getYoutubeId());
			if (holder.speedText.getTag() != null
					&& holder.speedText.getTag().toString()
							.equals(item.getYoutubeId())) {
				holder.speedText.setVisibility(View.GONE);
			}
			holder.statusText.setTextColor(context.getResources().getColor(
					R.color.ccx));
			// The status text already reads string 33, and a match against R.array.error_type_info
			// keeps it and returns early; no match, an empty error or a null error falls through
			// to string 639.
			String error = item.error_Analytical_Info;
			if (!TextUtils.isEmpty(error)) {
				String[] errTypes = context.getResources().getStringArray(
						R.array.error_type_info);
				for (int i = 0; i < errTypes.length; i++) {
					String type = errTypes[i];
					if (type != null
							&& (error.contains(type) || item.error_Analytical_Info
									.isEmpty())) {
						holder.statusText.setText(StringResources.getInstance().getString(33));
						return;
					}
				}
			}
			holder.statusText.setText(StringResources.getInstance().getString(639));
		} else if ((item.getVideofrom() == 2) || item.type == 3) {
			holder.statusText.setTextColor(context.getResources().getColor(
					R.color.cbn));
			holder.statusText.setTag(item.getYoutubeId());
			// Status 2 needs a total above zero to show the speed line, which is formatSize of the
			// speed plus "/s", and then pulls the latest figures through syncProgress.
			if (item.getDownStatus() == 2
					&& total > 0) {
				holder.statusText.setVisibility(View.VISIBLE);
				long speed = item.getSpeed();
				holder.statusText.setText(formatSize(speed) + "/s");
				holder.speedText.setVisibility(View.VISIBLE);
				syncProgress(position, holder, item);
			} else if (item.getDownStatus() == 8) {
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText(StringResources.getInstance().getString(245));
				holder.speedText.setVisibility(View.VISIBLE);
			} else if (item.getDownStatus() == 1) {
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText(StringResources.getInstance().getString(481));
				holder.statusText.setVisibility(View.VISIBLE);
				holder.speedText.setVisibility(View.GONE);
				syncProgress(position, holder, item);
			} else if (item.getDownStatus() == 16
					|| item.getDownStatus() == 700) {
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setVisibility(View.GONE);
				String error = item.error_Analytical_Info;
				if (error != null) {
					if (error.contains("No space left on device")) {
						holder.statusText.setText(StringResources.getInstance().getString(445));
						holder.primaryStatus.setText(StringResources.getInstance().getString(445));
					} else {
						holder.statusText.setText(StringResources.getInstance().getString(39));
						holder.primaryStatus.setText(StringResources.getInstance().getString(39));
					}
				} else {
					holder.statusText.setText(StringResources.getInstance().getString(39));
					holder.primaryStatus.setText(StringResources.getInstance().getString(39));
				}
				holder.primaryStatus.setVisibility(View.VISIBLE);
				holder.speedText.setVisibility(View.GONE);
			} else if (item.getDownStatus() == 300) {
				holder.primaryStatus.setVisibility(View.VISIBLE);
				holder.errorIcon.setVisibility(View.VISIBLE);
				holder.primaryStatus.setText(StringResources.getInstance().getString(313));
				holder.speedText.setVisibility(View.GONE);
				holder.statusText.setVisibility(View.GONE);
			} else if (item.getDownStatus() == 500) {
				holder.primaryStatus.setVisibility(View.VISIBLE);
				holder.primaryStatus.setText(StringResources.getInstance().getString(472));
				holder.speedText.setVisibility(View.GONE);
				holder.statusText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Handles the delete-button tap. The type checks for 3 and 5 come before the status checks, so
	 * a type-3 item at status 16, 1 or 500 skips the first branch and is stopped or paused further
	 * down. A type-3 item at any other status is marked finished if its file exists, and is
	 * toggled otherwise.
	 */
	private void onActionClick(View view, int position) {
		DownloadItem item = items.get(position);

		if (item.type == 3 && item.getDownStatus() != 16
				&& item.getDownStatus() != 1 && item.getDownStatus() != 500) {
			File file = new File(item.getAddress());
			if (file.exists()) {
				item.type = 6;
				item.setDownStatus(8);
				// Here the database write runs on the calling thread, unlike the pooled write in
				// bindItem.
				LiteOrmHelper.getInstance().update(item,
						ConflictAlgorithm.Replace);
				notifyItemChanged(position, Integer.valueOf(0));
				return;
			}
			toggleTask(item, position);
		} else if (item.type == 5) {
			// Type 5 retries (type back to 1, then retryDownload) when there is no error text or
			// the text contains any entry of R.array.error_type_info; an error matching none opens
			// search with the file name minus its extension and also forwards the tap to the
			// listener.
			String[] strings = context.getResources().getStringArray(
					R.array.error_type_info);
			if (item.error_Analytical_Info == null) {
				item.type = 1;
				notifyItemChanged(position, Integer.valueOf(0));
				DownloadManager2.getInstance().retryDownload(context, item);
				return;
			}

			for (int i = 0; i < strings.length; i++) {
				String type = strings[i];
				if (item.error_Analytical_Info.contains(type)
						|| item.error_Analytical_Info.isEmpty()) {
					item.type = 1;
					notifyItemChanged(position, Integer.valueOf(0));
					DownloadManager2.getInstance().retryDownload(context, item);
					return;
				}
			}
			UIHelper.openSearchScreen(context, stripExtension(item.fileName));
			listener.onItemClick(view, position);
		} else if (item.getDownStatus() == 16) {
			stopTask(item, position);
		} else if (item.getDownStatus() == 1) {
			pauseTask(item, position);
		} else if (item.getDownStatus() == 500) {
			stopTask(item, position);
		} else if (item.type == 6) {
			// A type-6 item only gets status 8 back and a rebind, which bindItem then shows as a
			// finished row.
			item.setDownStatus(8);
			notifyItemChanged(position, Integer.valueOf(0));
		} else if (item.type == 1 || item.type == 7) {
			if (item.type == 1) {
				item.type = 7;
				LiteOrmHelper.getInstance().update(item,
						ConflictAlgorithm.Replace);
				notifyItemChanged(position, Integer.valueOf(0));
			} else {
				item.type = 1;
				LiteOrmHelper.getInstance().update(item,
						ConflictAlgorithm.Replace);
				notifyItemChanged(position, Integer.valueOf(0));
				DownloadManager2.getInstance().resumeQueue();
			}
		}
	}

	/**
	 * Walks the whole list for entries with the same non-null YouTube id as item, so every entry
	 * sharing that id updates this holder; a null id on either side skips the entry.
	 */
	private void syncProgress(int position, DownloadViewHolder holder,
			DownloadItem item) {
		for (DownloadItem currentItem : items) {
			if (currentItem.getYoutubeId() == null
					|| item.getYoutubeId() == null
					|| !currentItem.getYoutubeId().equals(item.getYoutubeId())) {
				continue;
			}
			long downloaded = currentItem.getByte_downed();
			long total = currentItem.getBytes_total();
			String downloadedText = FileUtil.formatFileSize(context, downloaded);
			String totalText = FileUtil.formatFileSize(context, total);

			if (holder.speedText.getTag() != null) {
				if (holder.speedText.getTag().toString()
						.equals(currentItem.getYoutubeId())) {
					String zeroText = FileUtil.formatFileSize(context, 0L);
					String targetText = String.format(
							StringResources.getInstance().getString(277), downloadedText,
							totalText);
					// The text is replaced only when it differs from what two zero sizes format
					// to, so a report of 0 of 0 does not overwrite earlier figures.
					String zeroCompare = String.format(
							StringResources.getInstance().getString(277), zeroText, zeroText);
					if (!targetText.equals(zeroCompare)) {
						holder.speedText.setText(String.format(
								StringResources.getInstance().getString(277), downloadedText,
								totalText));
					}
				}
			}

			Object tag = holder.progressBar.getTag();
			if (tag != null && tag.toString() == currentItem.getYoutubeId()) {
				// The bar only moves forward: at 40 it ignores a reported 35, and it moves to 55
				// when 55 arrives.
				if (holder.progressBar.getProgress() <= currentItem.getProgress()) {
					holder.progressBar.setProgress(currentItem.getProgress());
				}
			}
		}
	}

	/**
	 * Left empty because binding happens in the payload overload, which RecyclerView calls for
	 * every bind, with or without a payload.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	}

	@Override
	public int getItemCount() {
		// One more than the list when either flag is on, for the trailing search row; both flags
		// are read on every call, so the count follows their current values.
		return (
				(PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false) || (boolean) CacheUtils
						.getCache(context, "PRIORITY_SWITCH_STATUS", false))) ? items.size() + 1 : items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position,
			List<Object> payloads) {
		// Payloads are ignored; every bind, including the notifyItemChanged(position, 0) calls,
		// redoes the full row.
		DownloadViewHolder downloadHolder = (DownloadViewHolder) holder;
		bindItem(downloadHolder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Falls back to the parent's context when the adapter was built with a null one, and
		// creates the inflater once for reuse.
		if (context == null) {
			context = parent.getContext();
		}
		if (inflater == null) {
			inflater = LayoutInflater.from(context);
		}
		View view = inflater.inflate(R.layout.v0final_weakens, parent, false);
		return new DownloadViewHolder(view);
	}

	public void setListMode(int mode) {
		this.listMode = mode;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	/**
	 * Holds the row's views, found once at creation; onBindViewHolder casts every holder to this
	 * type, so onCreateViewHolder must keep returning it.
	 */
	private class DownloadViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		private View clickArea;
		private ImageView thumbnail;
		private TextView readMark;
		private TextView hintText;
		private TextView titleText;
		private TextView infoText;
		private RelativeLayout contentLayout;
		private ImageView iconView;
		private View deleteButton;
		private ImageView coverImage;
		private ImageView statusIcon;
		private TextView fileNameText;
		private ImageView errorIcon;
		private TextView primaryStatus;
		private TextView statusText;
		private TextView speedText;
		private ProgressBar progressBar;
		private RelativeLayout actionLayout;
		private LinearLayout rowLayout;
		private View overlayView;

		public DownloadViewHolder(View view) {
			super(view);
			clickArea = view.findViewById(R.id.iiap);
			thumbnail = (ImageView) view.findViewById(R.id.ieao);
			readMark = (TextView) view.findViewById(R.id.iasf);
			hintText = (TextView) view.findViewById(R.id.ijhr);
			titleText = (TextView) view.findViewById(R.id.ihwp);
			infoText = (TextView) view.findViewById(R.id.iabo);
			contentLayout = (RelativeLayout) view.findViewById(R.id.iqqq);
			iconView = (ImageView) view.findViewById(R.id.ifub);
			deleteButton = view.findViewById(R.id.iesx);
			coverImage = (ImageView) view.findViewById(R.id.iojb);
			statusIcon = (ImageView) view.findViewById(R.id.ijbo);
			fileNameText = (TextView) view.findViewById(R.id.ikwp);
			errorIcon = (ImageView) view.findViewById(R.id.ikrg);
			primaryStatus = (TextView) view.findViewById(R.id.ibgu);
			statusText = (TextView) view.findViewById(R.id.iohv);
			speedText = (TextView) view.findViewById(R.id.iaeo);
			progressBar = (ProgressBar) view.findViewById(R.id.ihax);
			actionLayout = (RelativeLayout) view.findViewById(R.id.ipay);
			rowLayout = (LinearLayout) view.findViewById(R.id.ifnu);
			// The hint text does not change per row, so it is set once here instead of on each
			// bind.
			hintText.setText(StringResources.getInstance().getString(630));
			overlayView = view.findViewById(R.id.igob);
			setClickListeners();
		}

		private void setClickListeners() {
			clickArea.setOnClickListener(this);
			contentLayout.setOnClickListener(this);
			actionLayout.setOnClickListener(this);
			deleteButton.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// The click area, content layout and action layout all forward to the listener with
			// the layout position; only the delete button runs onActionClick.
			switch (v.getId()) {
			case R.id.iiap:
				listener.onItemClick(v, getLayoutPosition());
				break;
			case R.id.ipay:
                listener.onItemClick(v, getLayoutPosition());
                break;
			case R.id.iqqq:
                listener.onItemClick(v, getLayoutPosition());
				break;
			case R.id.iesx:
				onActionClick(v, getLayoutPosition());
			default:
				break;
			}
		}
	}
}
