/*
 * Shows a full-width menu anchored to the bottom of the screen for one track, with rows for adding
 * it to a playlist, lyrics, video info, a sleep timer, sharing and downloads. The constructor
 * stores the track, image URL and video id. onCreate fills the header and rows through updateViews
 * and builds the sleep-time picker lists, and updateData swaps in a new track and runs updateViews
 * again. Row clicks all go through onMoreListener, which reports an event code to the
 * ActionListener when one is set, then opens another dialog or dismisses. show() starts a
 * CountDown from the sleep time stored in preferences to update the timer label, and dismiss
 * cancels it.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.facebook.CallbackManager;
import com.galbefen.movcy.R;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.data.bean.TimeOption;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.ui.popwindow.AddToPlaylistDialog;
import com.galbefen.movcy.ui.popwindow.RecommendDialog;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CountDown;
import com.galbefen.movcy.util.DateFormatter;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.shapps.mintubeapp.event.RxBus;

import java.util.ArrayList;
import java.util.List;

public class MoreMenuDialog extends BaseDialog {

	@BindView(R.id.ipnq)
	TextView tvTitle;
	@BindView(R.id.ihva)
	ImageView ivAlbum;
	@BindView(R.id.iprv)
	TextView tvLrcText;
	@BindView(R.id.inki)
	TextView tv_save_text;
	@BindView(R.id.iaku)
	TextView tv_save_and_download_text;
	@BindView(R.id.irns)
	TextView tv_download_video_text;
	@BindView(R.id.ipuu)
	TextView tv_timer_text;
	@BindView(R.id.ionj)
	TextView tv_about_text;
	@BindView(R.id.iinc)
	TextView tv_share_text;

	@BindView(R.id.iaoh)
	RelativeLayout llSave;
	@BindView(R.id.igqe)
	RelativeLayout llLrc;
	@BindView(R.id.ijjp)
	RelativeLayout llAbout;
	@BindView(R.id.irhy)
	RelativeLayout llTimer;
	@BindView(R.id.iraj)
	RelativeLayout ll_save_and_download;
	@BindView(R.id.inwq)
	RelativeLayout ll_download_video;
	@BindView(R.id.ibrk)
	RelativeLayout ll_share;

	/**
	 * Optional, set through setListener; every use in onMoreListener checks it for null first.
	 */
	ActionListener listener;

	private String imageUrl;
	private String videoId;
	private Song track;

	private CallbackManager callbackManager;
	private OptionsPickerView timePicker;
	/**
	 * Hours 0 to 24; minuteOptions holds minutes 0 to 60.
	 */
	List<TimeOption> hourOptions = new ArrayList<>(25);
	List<TimeOption> minuteOptions = new ArrayList<>(61);
	/**
	 * Has one entry per hour index, and each entry is the same minuteOptions list, so every hour
	 * offers the same 0 to 60 minutes.
	 */
	List<List<TimeOption>> minuteOptionsByHour = new ArrayList<>();

	/**
	 * Created in show() only when a positive sleep time is stored; cancelled and nulled in
	 * dismiss().
	 */
	CountDown sleepTimer;

	public MoreMenuDialog(Context context, Song track, String imageUrl,
						  String videoId, CallbackManager callbackManager) {
		super(context, R.style.NoBackGroundDialog);
		this.track = track;
		this.imageUrl = imageUrl;
		this.videoId = videoId;
		this.callbackManager = callbackManager;
		// Called in the constructor because Android only accepts window feature requests before
		// the content view is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Builds the picker with an hour column and a dependent minute column fed from the lists that
	 * initTimeOptions fills.
	 */
	private void showTimePicker() {
		timePicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int hour, int minute, int optio,
										View v) {
				// The lists hold values equal to their index, so picking rows 1 and 30 gives
				// hourTag 1 and minuteTag 30.
				int hourTag = hourOptions.get(hour).getTime();
				int minuteTag = minuteOptionsByHour.get(hour).get(minute).getTime();
				// A 0 h 0 min choice stores nothing and posts no event.
				if (hourTag == 0 && minuteTag == 0) {
				} else {
					long sleepTime = DateFormatter.hoursToSeconds(hourTag)
							+ DateFormatter.minutesToSeconds(minuteTag);
					// The total is stored in seconds under TIME_SLEEP, which show() reads back and
					// multiplies by 1000.
					PrefUtils.putLong(context,
							"TIME_SLEEP", sleepTime);
					// Posted after the preference write, so subscribers that read TIME_SLEEP see
					// the new value.
					RxBus.getInstance().post("TIME_SLEEP_TIME_START");
					showSleepToast(hourTag, minuteTag);
				}
			}
		}).p0("")
				.i0(StringResources.getInstance().getString(636))
				.S(StringResources.getInstance().getString(589)).Q(
						Color.WHITE).T(Gravity.CENTER).W(0xffCCCCCC)
				.e0(0, 0).Q(Color.WHITE).g0(14).m0(
						Color.WHITE).n0(0xffCCCCCC)
				.R(AppContext.getColor(R.color.cjs))
				.h0(AppContext.getColor(R.color.cjs))
				.j0(AppContext.getColor(R.color.cjs))
				.N(false)
				.Y(StringResources.getInstance().getString(279),
						StringResources.getInstance().getString(223), "")
				.P(0x66000000).M();
		timePicker.F(hourOptions, minuteOptionsByHour);
	}

	/**
	 * Returns with no change while any of these five bound views is null, for example after unbind
	 * has cleared them.
	 */
	private void updateViews() {
		if (tvTitle == null) {
			return;
		}
		if (ivAlbum == null) {
			return;
		}
		if (tvLrcText == null) {
			return;
		}

		if (llAbout == null) {
			return;
		}
		if (llSave == null) {
			return;
		}

		// For type 1 tracks, a thumbnail URL built from videoId replaces whatever imageUrl was
		// passed in.
		if (track != null && track.getType() == 1) {
			imageUrl = "https://i.ytimg.com/vi/" + videoId + "/hqdefault.jpg";
		}
		if (!TextUtils.isEmpty(imageUrl)) {
			ImageLoader.loadImage(context,
					ivAlbum, imageUrl,
					0);
		}

		// Type 1 keeps every row; type 2 hides the about and save-and-download rows and changes
		// the lyrics label; other types hide save-and-download, and also hide about when
		// youtube_id contains a slash.
		if (track != null) {
			if (!TextUtils.isEmpty(track.song_name)) {
				tvTitle.setText(String.format(
						StringResources.getInstance().getString(587),
						"" + track.song_name));
			}
			tvLrcText.setText(StringResources.getInstance().getString(623));

			// Reset to visible before the type checks, so a row hidden for an earlier track on
			// updateData does not stay hidden.
			llAbout.setVisibility(View.VISIBLE);

			if (track.getType() != 1) {
				ll_save_and_download.setVisibility(View.GONE);

				if (track.getType() == 2) {
					llAbout.setVisibility(View.GONE);
					tvLrcText.setText(StringResources.getInstance().getString(294));
				} else {
					if (!TextUtils.isEmpty(track.youtube_id)) {
						if (track.youtube_id.indexOf("/") != -1) {
							llAbout.setVisibility(View.GONE);
						}
					}
				}
			}
		}
	}

	/**
	 * Does nothing when videoId is empty. If the activity is finishing, the info dialog is not
	 * shown and this menu stays open. The cast requires the context to be an Activity.
	 */
	private void showVideoInfo() {
		if (!TextUtils.isEmpty(videoId)) {
			RecommendDialog songinfoDialog = new RecommendDialog(
					context, videoId);
			if (((Activity) context).isFinishing()) {
				return;
			}
			songinfoDialog.show();
			dismiss();
		}
	}

	private void showSleepToast(int hour, int minute) {
		if (hour == 0 && minute == 0) {
			return;
		}
		String hourUnit = StringResources.getInstance().getString(279);
		String minuteUnit = StringResources.getInstance().getString(223);
		String second = StringResources.getInstance().getString(214);
		// Passes hour and minute as strings into a two-argument format resource.
		ToastUtils
				.showLong(String
						.format(StringResources.getInstance().getString(420),
								hour + "", minute + ""));
	}

	/**
	 * Fills 61 minute options and 25 hour options, each labelled with its value followed by a unit
	 * string. It then builds the picker, which needs the filled lists. Calling it a second time
	 * would append duplicate entries.
	 */
	private void initTimeOptions() {
		for (int i = 0; i < 61; i++) {
			TimeOption minuteOption = new TimeOption(i, i, i
					+ StringResources.getInstance().getString(223));
			minuteOptions.add(minuteOption);
		}

		for (int i = 0; i < 25; i++) {
			TimeOption hourOption = new TimeOption(i, i, i
					+ StringResources.getInstance().getString(279));
			hourOptions.add(hourOption);
			minuteOptionsByHour.add(minuteOptions);
		}

		showTimePicker();
	}

	@Override
	public void dismiss() {

		// Stops the countdown so it no longer writes to tv_timer_text after the menu closes; the
		// next show() creates a new one.
		if (sleepTimer != null) {
			sleepTimer.cancel();
			sleepTimer = null;
		}

		super.dismiss();
	}

	/**
	 * Throws if ivAlbum has not been bound or has been cleared by unbind.
	 */
	public void releaseImage() {
		ivAlbum.setImageResource(0);
	}

	@Override
	public void initViews() {
		tv_save_text.setText(StringResources.getInstance().getString(35));
		tv_save_and_download_text.setText(StringResources.getInstance().getString(54));
		tv_download_video_text.setText(StringResources.getInstance().getString(120));
		tv_about_text.setText(StringResources.getInstance().getString(271));
		tv_timer_text.setText(StringResources.getInstance().getString(482));
		tv_share_text.setText(StringResources.getInstance().getString(331));

		// updateViews may later replace this label, depending on the track type.
		tvLrcText.setText(StringResources.getInstance().getString(623));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate so that the views it checks can be in place; otherwise its
		// null checks make it return early.
		updateViews();
		initTimeOptions();
	}

	@Override
	public int getLayoutId() {
		return R.layout.w13updates_regain;
	}

	/**
	 * Codes reported per row: save 18, save-and-download 19, lyrics 20, about 21, share 22, timer
	 * 23, download video 24. Save-and-download only reports and leaves the menu open; lyrics and
	 * share do nothing beyond reporting unless a listener is set.
	 */
	@OnClick({R.id.iaoh, R.id.iraj, R.id.inwq,
			R.id.ijjp, R.id.irhy, R.id.igqe, R.id.ibrk})
	public void onMoreListener(View v) {
		switch (v.getId()) {
			case R.id.iaoh:
				if (listener != null) {
					listener.onPointEventListener(18);
				}
				showMorePopup();
				break;
			case R.id.iraj:
				if (listener != null) {
					listener.onPointEventListener(19);
				}
				break;
			case R.id.inwq:
				if (listener != null) {
					listener.onPointEventListener(24);
				}
				dismiss();
				break;
			case R.id.ijjp:
				if (listener != null) {
					listener.onPointEventListener(21);
				}
				showVideoInfo();
				break;
			case R.id.irhy:
				if (listener != null) {
					listener.onPointEventListener(23);
				}
				// Dismissing first cancels this menu's countdown before the timer dialog opens.
				dismiss();
				TimerDialog timerDialog = new TimerDialog(context);
				timerDialog.show();
				break;
			case R.id.igqe:
				if (listener != null) {
					listener.onPointEventListener(20);
				}
				if (listener != null) {
					listener.onLrcClickListener();
					dismiss();
				}
				break;
			case R.id.ibrk:
				if (listener != null) {
					listener.onPointEventListener(22);
					dismiss();
				}
				break;
        }
	}

	public void setListener(ActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Refreshes an open dialog in place rather than creating a new one.
	 */
	public void updateData(Song track, String imageUrl, String videoId) {
		this.track = track;
		this.imageUrl = imageUrl;
		this.videoId = videoId;
		updateViews();
	}

	/**
	 * Needs a track. Opens the playlist dialog and closes this menu, unless the activity is
	 * finishing, in which case both stay as they are.
	 */
	public void showMorePopup() {
		if (track == null || context == null) {
			return;
		}
		AddToPlaylistDialog playListDialog = new AddToPlaylistDialog(
				context, track, null, 2);
		playListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});
		if (playListDialog.isShowing()) {
			return;
		}

		if (((Activity) context).isFinishing()) {
			return;
		}
		playListDialog.show();
		dismiss();
	}

	@Override
	public void show() {
		// The cast requires the context to be an Activity; showing a dialog over a finishing
		// activity is skipped.
		if (((Activity) context).isFinishing()) {
			return;
		}
		super.show();
		final Window window = getWindow();
		window.setWindowAnimations(R.style.mypopwindow_anim_style);
		WindowManager.LayoutParams attr = window.getAttributes();

		// Width is set to the full screen width, and gravity is set to bottom centre.
		attr.width = ScreenUtils.getScreenWidth(context);

		window.setAttributes(attr);
		window.setGravity(Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL);
		// stored sleep time is in seconds
		long timeLeft = PrefUtils.getLong(context,
				"TIME_SLEEP", 0L) * 1000L;
		if (timeLeft > 0) {
			sleepTimer = new CountDown(timeLeft, 1000) {
				@Override
				public void onFinish() {
					// Checks for null because unbind can clear the view while the countdown is
					// still running.
					if (tv_timer_text != null) {
						tv_timer_text.setText(StringResources.getInstance().getString(482));
					}
				}

				@Override
				public void onTick(long millisUntilFinished) {
					String formatTime = DateFormatter
							.formatTime(millisUntilFinished);
					if (tv_timer_text != null) {
						String timeText = StringResources.getInstance().getString(482) + " (" + formatTime + ")";
						tv_timer_text.setText(timeText);
					}
				}
			};
			sleepTimer.start();
		} else {
			// A stored value of zero, or no stored value, shows only the plain timer label.
			if (tv_timer_text != null) {
				tv_timer_text.setText(StringResources.getInstance().getString(482));
			}
		}
	}

	/**
	 * onPointEventListener receives the row codes 18 to 24; onLrcClickListener is called only for
	 * the lyrics row.
	 */
	public interface ActionListener {
		void onPointEventListener(int type);

		void onLrcClickListener();
	}
}
