/*
 * Connects MoreMenuDialog's layout views to its fields and sends clicks on its seven rows to
 * onMoreListener; unbind undoes this. Plain text views are looked up by id and type. Clickable
 * rows are looked up, cast, kept in private fields and given a debouncing click listener. The
 * one-argument constructor searches the dialog window's decor view, so the content view must
 * already be set when it runs. unbind clears the dialog's fields and the listeners, and throws if
 * called twice.
 */
package com.galbefen.movcy.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class MoreMenuDialog_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind; a null value means the bindings are already cleared.
	 */
	private MoreMenuDialog target;

	@UiThread
	public MoreMenuDialog_ViewBinding(MoreMenuDialog target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MoreMenuDialog_ViewBinding(MoreMenuDialog target,
			View source) {
		this.target = target;

		// ButterKnife throws if the id is missing or the view has another type, and the quoted
		// description appears in that error.
		target.tvTitle = Utils.findRequiredViewAsType(source,
				R.id.ipnq, "field 'tvTitle'",
				TextView.class);
		target.ivAlbum = Utils.findRequiredViewAsType(source,
				R.id.ihva, "field 'ivAlbum'",
				ImageView.class);
		target.tvLrcText = Utils.findRequiredViewAsType(source,
				R.id.iprv, "field 'tvLrcText'",
				TextView.class);
		target.tv_save_text = Utils.findRequiredViewAsType(source,
				R.id.inki, "field 'tv_save_text'",
				TextView.class);
		target.tv_save_and_download_text = Utils.findRequiredViewAsType(source,
				R.id.iaku, "field 'tv_save_and_download_text'",
				TextView.class);
		target.tv_download_video_text = Utils.findRequiredViewAsType(source,
				R.id.irns, "field 'tv_download_video_text'",
				TextView.class);
		target.tv_timer_text = Utils.findRequiredViewAsType(source,
				R.id.ipuu, "field 'tv_timer_text'",
				TextView.class);
		target.tv_about_text = Utils.findRequiredViewAsType(source,
				R.id.ionj, "field 'tv_about_text'",
				TextView.class);
		target.tv_share_text = Utils.findRequiredViewAsType(source,
				R.id.iinc, "field 'tv_share_text'",
				TextView.class);
		// Reused for each clickable row in turn.
		View view;
		view = Utils.findRequiredView(source,
				R.id.iaoh, "field 'llSave' and method 'onMoreListener'");
		target.llSave = Utils.castView(view,
				R.id.iaoh, "field 'llSave'",
				RelativeLayout.class);
		// Kept here because unbind nulls the dialog's own fields but still needs the view to
		// remove its listener.
		viewSave = view;
		// ButterKnife's debouncing listener ignores further clicks until its re-enable post has
		// run on the main thread, so a quick double tap does not open two dialogs.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onMoreListener(p0);
			}
		});
		view = Utils.findRequiredView(source,
				R.id.igqe, "field 'llLrc' and method 'onMoreListener'");
		target.llLrc = Utils.castView(view,
				R.id.igqe, "field 'llLrc'",
				RelativeLayout.class);
		viewLrc = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onMoreListener(p0);
			}
		});
		view = Utils.findRequiredView(source,
				R.id.ijjp, "field 'llAbout' and method 'onMoreListener'");
		target.llAbout = Utils.castView(view,
				R.id.ijjp, "field 'llAbout'",
				RelativeLayout.class);
		viewAbout = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onMoreListener(p0);
			}
		});
		view = Utils.findRequiredView(source,
				R.id.irhy, "field 'llTimer' and method 'onMoreListener'");
		target.llTimer = Utils.castView(view,
				R.id.irhy, "field 'llTimer'",
				RelativeLayout.class);
		viewTimer = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onMoreListener(p0);
			}
		});
		view = Utils.findRequiredView(source,
				R.id.iraj, "field 'll_save_and_download' and method 'onMoreListener'");
		target.ll_save_and_download = Utils.castView(view,
				R.id.iraj, "field 'll_save_and_download'",
				RelativeLayout.class);
		viewSaveAndDownload = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onMoreListener(p0);
			}
		});
		view = Utils.findRequiredView(source,
				R.id.inwq, "field 'll_download_video' and method 'onMoreListener'");
		target.ll_download_video = Utils.castView(view,
				R.id.inwq, "field 'll_download_video'",
				RelativeLayout.class);
		viewDownloadVideo = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onMoreListener(p0);
			}
		});
		view = Utils.findRequiredView(source,
				R.id.ibrk, "field 'll_share' and method 'onMoreListener'");
		target.ll_share = Utils.castView(view,
				R.id.ibrk, "field 'll_share'",
				RelativeLayout.class);
		viewShare = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onMoreListener(p0);
			}
		});
	}

	/**
	 * Nulls the dialog's view fields, which makes updateViews and the countdown callbacks skip
	 * their work, then detaches every row's click listener. A second call throws
	 * IllegalStateException.
	 */
	@Override
	@CallSuper
	public void unbind() {
		MoreMenuDialog target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.tvTitle = null;
		target.ivAlbum = null;
		target.tvLrcText = null;
		target.tv_save_text = null;
		target.tv_save_and_download_text = null;
		target.tv_download_video_text = null;
		target.tv_timer_text = null;
		target.tv_about_text = null;
		target.tv_share_text = null;
		target.llSave = null;
		target.llLrc = null;
		target.llAbout = null;
		target.llTimer = null;
		target.ll_save_and_download = null;
		target.ll_download_video = null;
		target.ll_share = null;

		viewSave.setOnClickListener(null);
		viewSave = null;
		viewLrc.setOnClickListener(null);
		viewLrc = null;
		viewAbout.setOnClickListener(null);
		viewAbout = null;
		viewTimer.setOnClickListener(null);
		viewTimer = null;
		viewSaveAndDownload.setOnClickListener(null);
		viewSaveAndDownload = null;
		viewDownloadVideo.setOnClickListener(null);
		viewDownloadVideo = null;
		viewShare.setOnClickListener(null);
		viewShare = null;
	}

	/**
	 * Hold the clickable rows so unbind can detach their listeners.
	 */
	private View viewSave;
	private View viewLrc;
	private View viewAbout;
	private View viewTimer;
	private View viewSaveAndDownload;
	private View viewDownloadVideo;
	private View viewShare;
}
