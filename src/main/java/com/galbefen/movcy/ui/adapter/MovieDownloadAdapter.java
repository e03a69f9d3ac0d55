/*
 * Shows downloaded and downloading movies as a grid of poster cards, and turns taps on those cards
 * into download state changes. setData fills the list that onBindViewHolder reads. Each bound card
 * gets a title with its .mp4 or .ts suffix cut off, a local thumbnail or the remote poster, and
 * either a hidden progress area (status 8) or a percentage and status text. A poster tap goes to
 * openMovieDetail for status 8 and to handleItemAction otherwise, which changes the bean's type or
 * status, saves some changes with LiteOrm, and passes work to the download managers or to
 * DownloadMovieFileService. The menu button opens a delete dialog; confirming it removes the row,
 * then deletes the database rows and files on a pool thread.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.R;
import com.galbefen.movcy.cache.MediaHelper;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.bean.DownMovieBean;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.data.bean.TvDownloadBean;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.downservice.movieservice.DownloadMovieFileService;
import com.galbefen.movcy.downservice.movieservice.FileMovieInfo;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.downservice.movieservice.TvDownloadManager;
import com.galbefen.movcy.downservice.movieservice.MovieDownloader;
import com.galbefen.movcy.mvc.model.AdapterModel;
import com.galbefen.movcy.ui.activity.MovieDownloadListActivity;
import com.galbefen.movcy.ui.dialogs.DeleteDialog;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.UIHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MovieDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private LayoutInflater inflater;
	/**
	 * Backing list shared by binding, both click handlers and the delete callback; getData returns
	 * this same object, so changes made through it change what is shown.
	 */
	private List<DownMovieBean> movies = new ArrayList<>();
	private AdapterModel model;
	private Activity activity;
	/**
	 * Read once in the constructor; every view holder sizes its poster and info column from this
	 * value.
	 */
	private final int screenWidth;

	public MovieDownloadAdapter(Activity activity) {
		this.activity = activity;
		this.screenWidth = ScreenUtils.getScreenWidth(activity);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Created on first use from the activity and reused for every later holder.
		if (inflater == null) {
			inflater = LayoutInflater.from(activity);
		}
		View view = inflater.inflate(R.layout.j8wishes_animation, parent, false);
		return new MovieViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		MovieViewHolder vh = (MovieViewHolder) holder;
		DownMovieBean movie = movies.get(position);

		// 设置标题
		String fileName = movie.fileName;
		// Cuts at the first match, and .mp4 is tested before .ts, so "a.mp4.part" becomes "a"; a
		// null fileName throws here.
		if (fileName.contains(".mp4")) {
			fileName = fileName.substring(0, fileName.indexOf(".mp4"));
		} else if (fileName.contains(".ts")) {
			fileName = fileName.substring(0, fileName.indexOf(".ts"));
		}
		vh.titleText.setText(fileName);

		// 显示封面图
		File file = new File(movie.getAddress());
		// The thumbnail path comes from the downloaded file's address; if nothing exists there,
		// the bean's remote poster URL is loaded instead, with the same placeholder in both cases.
		String thumbPath = MediaHelper.getThumbnailPath(file);
		File fi = new File(thumbPath);
		if (fi.exists()) {
			ImageLoader.loadImage(AppContext.getContext(),
					vh.posterImage, thumbPath, R.mipmap.h18quick_backward);
		} else {
			ImageLoader.loadImage(AppContext.getContext(),
					vh.posterImage, movie.downPosterUrl, R.mipmap.h18quick_backward);
		}

		// 根据下载状态设置UI
		if (movie.getDownStatus() == 8) {
			hideProgressLayout(movie, vh);
		} else {
			bindProgress(movie, vh);
		}
	}

	@Override
	public int getItemCount() {
		return movies.size();
	}

	/**
	 * Clears and refills the same list object in place; RecyclerView is not notified here.
	 */
	public void setData(List<DownMovieBean> list) {
		movies.clear();
		movies.addAll(list);
	}

	public List<DownMovieBean> getData() {
		return movies;
	}

	/**
	 * 处理item点击逻辑
	 */
	private void handleItemAction(DownMovieBean movie, int position) {
		// Checked in order: type 3 with status other than 16, 1 or 500 becomes type 6, status 8
		// and is saved if its file exists, otherwise it goes to pauseDownload; type 5 becomes type
		// 1 and resumes; after that, status 16 or 500 starts, status 1 stops, and only then does
		// type decide. Example: type 3, status 2, file present ends as type 6, status 8 in both
		// memory and the database.
		if (movie.type == 3
				&& movie.getDownStatus() != 16
				&& movie.getDownStatus() != 1
				&& movie.getDownStatus() != 500) {
			File file = new File(movie.getAddress());
			if (file.exists()) {
				movie.type = 6;
				movie.setDownStatus(8);
				LiteOrmHelper.getInstance().update(movie, ConflictAlgorithm.Replace);
				notifyItemChanged(position, 0);
			} else {
				pauseDownload(movie, position);
			}
		} else if (movie.type == 5) {
			movie.type = 1;
			notifyItemChanged(position, 0);
			DownloadManager2.getInstance().resumeDownload(movie);
		} else {
			if (movie.getDownStatus() == 16) {
				startDownload(movie, position);
			} else if (movie.getDownStatus() == 1) {
				stopDownload(movie, position);
			} else if (movie.getDownStatus() == 500) {
				startDownload(movie, position);
			} else if (movie.type == 6) {
				// Only the in-memory status changes here; nothing is written to the database.
				movie.setDownStatus(8);
				notifyItemChanged(position, 0);
			} else if (movie.type == 1 || movie.type == 7) {
				// Type 1 flips to 7 and is saved without touching the download; type 7 flips back
				// to 1, is saved, is resumed through DownloadManager2, and then both managers are
				// told to refresh.
				if (movie.type == 1) {
					movie.type = 7;
					LiteOrmHelper.getInstance().update(movie, ConflictAlgorithm.Replace);
					notifyItemChanged(position, 0);
				} else {
					movie.type = 1;
					LiteOrmHelper.getInstance().update(movie, ConflictAlgorithm.Replace);
					DownloadManager2.getInstance().resumeDownload(movie);
					notifyItemChanged(position, 0);
					DownloadManager2.getInstance().notifyChanged();
					TvDownloadManager.getInstance().refreshAndNotify();
				}
			}
		}
	}

	/**
	 * Snapshot of the fields the service reads from its FileMovieInfo extra; status is taken at
	 * call time, so callers build it before changing the bean's status.
	 */
	private FileMovieInfo buildMovieInfo(DownMovieBean movie) {
		FileMovieInfo fileInfo = new FileMovieInfo();
		fileInfo.status = movie.downStatus;
		fileInfo.name = movie.fileName;
		fileInfo.url = movie.downUrl;
		fileInfo.movieId = movie.getMovie_id();
		fileInfo.path = movie.path;
		return fileInfo;
	}

	/**
	 * Same snapshot for one TV episode, using its tvId as movieId.
	 */
	private FileMovieInfo buildTvInfo(TvDownloadBean tv) {
		FileMovieInfo fileInfo = new FileMovieInfo();
		fileInfo.status = tv.downStatus;
		fileInfo.name = tv.fileName;
		fileInfo.url = tv.downUrl;
		fileInfo.movieId = tv.getTvId();
		fileInfo.path = tv.path;
		return fileInfo;
	}

	/**
	 * From Android 8 (API 26) on, a service started in the background must be started with
	 * startForegroundService, which then requires the service to call startForeground soon after.
	 */
	private void sendServiceIntent(String action, FileMovieInfo info) {
		Intent intent = new Intent(activity, DownloadMovieFileService.class);
		intent.putExtra("FileMovieInfo", info);
		intent.setAction(action);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			activity.startForegroundService(intent);
		} else {
			activity.startService(intent);
		}
	}

	/**
	 * 删除下载
	 */
	private void deleteDownload(DownMovieBean movie) {
		// Database rows and files are removed on a pool thread; any exception is logged.
		ThreadUtils.runInPool(new Runnable() {
			@Override
			public void run() {
				// The movie's own row is deleted by id before any file work, so it is gone even if
				// cleanup later throws.
				LiteOrmHelper.getInstance().delete(new WhereBuilder(DownMovieBean.class,
						" id =? ", new String[]{"" + movie.id}));
				try {
					// With videofrom 0, the parent folders of the temp file and the final file are
					// removed, plus the title_TS and title_MP4 folders under MyMovies; any other
					// value removes the TvDownloadBean rows found by this movie id, their folders,
					// and sends one DELETE intent per episode.
					if (movie.videofrom == 0) {
						File file2 = new File(movie.getAddress() + ".octmp");
						if (file2.exists()) {
							FileUtil.deleteDirectory(file2.getParent());
						}
						File file3 = new File(movie.getAddress());
						if (file3.exists()) {
							FileUtil.deleteDirectory(file3.getParent());
						}
						// Example: title "X" gives <external storage>/Download/MyMovies/X_TS.
						File file4 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
								+ Environment.DIRECTORY_DOWNLOADS + "/" + "MyMovies" + "/" + movie.getTitle() + "_TS");
						if (file4.exists()) {
							FileUtil.deleteRecursively(file4.getPath());
						}
						File file5 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
								+ Environment.DIRECTORY_DOWNLOADS + "/" + "MyMovies" + "/" + movie.getTitle() + "_MP4");
						if (file5.exists()) {
							FileUtil.deleteRecursively(file5.getPath());
						}
						System.out.println();
					} else {
						List<TvDownloadBean> tvs = TvDownloadManager.getInstance().queryByListId(movie.getMovie_id());
						// Episode rows are deleted in one call before their files are removed.
						LiteOrmHelper.getInstance().delete(tvs);
						for (int i = 0; i < tvs.size(); i++) {
							TvDownloadBean tv = tvs.get(i);
							File file2 = new File(tv.getAddress() + ".octmp");
							if (file2.exists()) {
								FileUtil.deleteDirectory(file2.getParent());
							}
							File file3 = new File(tv.getAddress());
							if (file3.exists()) {
								FileUtil.deleteDirectory(file3.getParent());
							}
							FileMovieInfo fileInfo = buildTvInfo(tv);
							Intent intent = new Intent(activity, DownloadMovieFileService.class);
							intent.setAction("DELETE");
							intent.putExtra("FileMovieInfo", fileInfo);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								activity.startForegroundService(intent);
							} else {
								activity.startService(intent);
							}
						}
						System.out.println();
					}
				} catch (Exception e) {
					Log.e("MovieDownloadAdapter", "Download cleanup failed for id " + movie.id, e);
				}
			}
		});
		// The movie-level DELETE intent is sent at once on the calling thread, without waiting for
		// the pool task, so the service may run while the cleanup is still going.
		FileMovieInfo fileInfo = buildMovieInfo(movie);
		Intent intent = new Intent(activity, DownloadMovieFileService.class);
		intent.setAction("DELETE");
		intent.putExtra("FileMovieInfo", fileInfo);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			activity.startForegroundService(intent);
		} else {
			activity.startService(intent);
		}
	}

	/**
	 * 开始下载
	 */
	private void startDownload(DownMovieBean movie, int position) {
		PointReporter.reportDownloadAction(7, 1);
		buildMovieInfo(movie);
		// Status is set to 1 and the card redrawn before the bean goes into MovieDownloader's
		// queue, so the card shows the change at once.
		movie.downStatus = 1;
		notifyItemChanged(position, 0);
		MovieDownloader.getInstance().enqueue(movie);
	}

	/**
	 * 暂停或继续下载
	 */
	private void pauseDownload(DownMovieBean movie, int position) {
		FileMovieInfo fileInfo = buildMovieInfo(movie);
		// Without a URL the tap is ignored and neither the bean nor the UI changes.
		if (fileInfo.url == null) {
			return;
		}
		// Tests the snapshot, not the bean: status 300 resumes (bean set to 1), any other status
		// pauses (bean set to 300); the service always receives the status from before the toggle.
		if (fileInfo.status != 300) {
			PointReporter.reportDownloadAction(5, 1);
			movie.setDownStatus(300);
			notifyItemChanged(position, 0);
		} else {
			movie.downStatus = 1;
			PointReporter.reportDownloadAction(6, 1);
		}
		notifyItemChanged(position, 0);
		sendServiceIntent("STOP_OR_START", fileInfo);
	}

	/**
	 * 停止下载
	 */
	private void stopDownload(DownMovieBean movie, int position) {
		// The snapshot is built before the change, so the service gets status 1, the only value
		// that leads here from handleItemAction.
		FileMovieInfo fileInfo = buildMovieInfo(movie);
		movie.downStatus = 300;
		sendServiceIntent("STOP_OR_START", fileInfo);
		notifyItemChanged(position, 0);
	}

	/**
	 * 显示删除确认对话框
	 */
	private void showDeleteDialog(final DownMovieBean movie, final int position) {
		// Falls back to fileName when there is no title.
		String displayName = movie.title != null ? movie.title : movie.fileName;
		DeleteDialog bottomSheet = new DeleteDialog(activity, movie.getMovie_id(),
				displayName, 0, 0);
		bottomSheet.setCallback(new DeleteDialog.DeleteCallback() {
			@Override
			public void onDelete() {
				// position is the index captured when the dialog opened; that row is removed and
				// the whole list redrawn before the pool cleanup starts.
				movies.remove(position);
				notifyDataSetChanged();
				deleteDownload(movie);
				PointReporter.reportDownloadAction(4, 1);
			}

			public void onSelect(RadioBean radio) {
			}
		});
		bottomSheet.show();
	}

	/**
	 * 隐藏进度区域
	 */
	private void hideProgressLayout(DownMovieBean movie, MovieViewHolder vh) {
		if (movie.videofrom == 1) {
			vh.progressLayout.setVisibility(View.GONE);
		} else {
			vh.progressLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 绑定下载进度
	 */
	private void bindProgress(DownMovieBean movie, MovieViewHolder vh) {
		vh.progressLayout.setVisibility(View.VISIBLE);

		long loadingLength = movie.getLoadingLength();
		long totalSize = movie.getTotalSize();

		// A totalSize of 0 or less gives 0 and shows 0%. For example, 512 of 1024
		// shows "50.0%".
		double d = totalSize > 0 ? (double) loadingLength / totalSize * 100.0 : 0;
		// A result of 100 or more, such as 1100 of 1024, is shown as 100%.
		double abs = Math.abs(d);

		if (abs >= 100) {
			vh.progressText.setText(String.format(StringResources.getInstance().getString(277),
					"100%", "100%"));
		} else if (totalSize != 0 && totalSize >= 0) {
			vh.progressText.setText(String.format(StringResources.getInstance().getString(277),
					String.format("%.1f", abs) + "%", "100%"));
		} else {
			vh.progressText.setText(String.format(StringResources.getInstance().getString(277),
					"0%", "100%"));
		}

		// Types 4 and 5 get string 557 whatever the status; types 1 to 3 pick text by status; any
		// other type, and an unlisted status, leave statusText as it was.
		int type = movie.type;
		if (type != 1 && type != 2 && type != 3) {
			if (type == 4 || type == 5) {
				vh.statusText.setText(StringResources.getInstance().getString(557));
			}
		} else if (movie.getDownStatus() == 2) {
			vh.statusText.setText(StringResources.getInstance().getString(18));
		} else if (movie.getDownStatus() == 1 || movie.getDownStatus() == 0) {
			vh.statusText.setText(StringResources.getInstance().getString(481));
		} else if (movie.getDownStatus() == 300 || movie.getDownStatus() == 500) {
			vh.statusText.setText(StringResources.getInstance().getString(293));
		} else if (movie.getDownStatus() == 16 || movie.getDownStatus() == 700) {
			vh.statusText.setText(StringResources.getInstance().getString(557));
		}
	}

	/**
	 * 打开影片详情
	 */
	private void openMovieDetail(DownMovieBean movie) {
		// videofrom 0 opens the play screen for this single movie and reports it; any other value
		// opens MovieDownloadListActivity for this id and title.
		if (movie.videofrom == 0) {
			UIHelper.showMovieAdPlay(activity, movie.getMovie_id(),
					movie.title, 1, 2, "", "");
			PointReporter.reportDownloadAction(2, 1);
		} else {
			MovieDownloadListActivity.start(activity, movie.getMovie_id(),
					movie.title, 0);
		}
	}

	/**
	 * Inner class, so its click handlers read the adapter's movies list and call its private
	 * methods.
	 */
	private class MovieViewHolder extends RecyclerView.ViewHolder {

		View rootView;
		RelativeLayout posterContainer;
		ImageView posterImage;
		TextView titleText;
		LinearLayout infoLayout;
		AppCompatImageView menuButton;
		LinearLayout progressLayout;
		TextView progressText;
		TextView statusText;

		public MovieViewHolder(View itemView) {
			super(itemView);
			rootView = itemView.findViewById(R.id.ifkn);
			posterContainer = itemView.findViewById(R.id.iojr);
			posterImage = itemView.findViewById(R.id.iroo);
			titleText = itemView.findViewById(R.id.ihwp);
			menuButton = itemView.findViewById(R.id.ieyh);
			progressLayout = itemView.findViewById(R.id.ijcv);
			progressText = itemView.findViewById(R.id.iaeo);
			statusText = itemView.findViewById(R.id.igfh);
			infoLayout = itemView.findViewById(R.id.iibg);

			// 设置poster容器宽高比 182:268
			int itemWidth = (screenWidth - 64) / 3;
			// Three columns share the screen width minus 64 px; at 1080 px wide, (1080 - 64) / 3 =
			// 338 px wide and 338 * 268 / 182 = 497 px tall after integer division.
			ViewGroup.LayoutParams lp = posterContainer.getLayoutParams();
			lp.width = itemWidth;
			lp.height = itemWidth * 268 / 182;
			posterContainer.setLayoutParams(lp);

			// The text column is exactly as wide as the poster above it, with height wrapping its
			// content.
			ViewGroup.LayoutParams llp = infoLayout.getLayoutParams();
			llp.width = itemWidth;
			llp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			infoLayout.setLayoutParams(llp);

			// Listeners are set once per holder and find their item at tap time, so a recycled
			// holder acts on whatever row it shows now.
			setClickListeners();
		}

		private void setClickListeners() {
			// 菜单按钮点击 - 弹删除对话框
			menuButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The layout position can be stale while a layout is pending, or -1 for a
					// detached holder, and such taps are ignored.
					int position = getLayoutPosition();
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					// The bean is read from the list at tap time, so the dialog gets whatever is
					// at that position now.
					DownMovieBean movie = movies.get(position);
					showDeleteDialog(movie, position);
					PointReporter.reportDownloadAction(3, 1);
				}
			});

			// Poster容器点击：已完成则打开详情，否则切换下载状态
			posterContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = getLayoutPosition();
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					DownMovieBean movie = movies.get(position);
					if (movie.getDownStatus() == 8) {
						openMovieDetail(movie);
					} else {
						handleItemAction(movie, position);
					}
				}
			});
		}
	}
}
