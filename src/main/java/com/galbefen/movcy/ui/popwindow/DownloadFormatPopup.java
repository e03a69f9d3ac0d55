/*
 * Offers a choice between an MP3 and an MP4 download of one item and starts the chosen download.
 * On construction it looks up stored DownloadItem rows under the id plus an "mp3" or "mp4" suffix,
 * then checks and highlights the format already stored. startDownload can be reached two ways:
 * from the permission callback of the confirm view, or from a "dialog_permission_download" event
 * on RxBus. It picks the checked format and does nothing if that format is already stored.
 * Otherwise it builds a DownloadItem and hands it to DownloadTaskManager. A static subscription
 * means only the most recently built popup handles the bus event.
 */
package com.galbefen.movcy.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.util.DownloadTaskManager;
import com.galbefen.movcy.util.PermissionHelper2;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.shapps.mintubeapp.event.RxBus;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class DownloadFormatPopup extends PopupWindow {
    private Context context;
    private String youtubeId;
    private String fileName;
    @BindView(R.id.ijjg)
    TextView tvMp4;
    @BindView(R.id.ijiz)
    TextView tvMp3;
    @BindView(R.id.ijyf)
    TextView tv_download_a;
    @BindView(R.id.ikrl)
    LinearLayout lyMp3;
    @BindView(R.id.ikpo)
    CheckBox mp3Cb;
    @BindView(R.id.ikrx)
    LinearLayout lyMp4;
    @BindView(R.id.ibsb)
    CheckBox mp4Cb;

    /**
     * Rows already stored for each format; a non-empty list means that format is taken.
     * startDownload appends a placeholder after enqueueing so a later call for the same format
     * returns early.
     */
    private ArrayList<DownloadItem> mp3Items;
    private ArrayList<DownloadItem> mp4Items;

    // Bus subscription of the most recently built popup; an earlier popup's one is released.
    private static Subscription sPermissionSubscription;

    public DownloadFormatPopup(Activity activity, String id, String fileName) {
        // The width is a third of the screen width minus 30, for example 1080 / 3 - 30 = 330; the
        // height wraps the content.
        super(ScreenUtils.getScreenWidth(activity) / 3 - 30, ViewGroup.LayoutParams.WRAP_CONTENT);
        context = activity;
        // Null id and name become "" so the suffixed id is "mp3" rather than "nullmp3", and the
        // stored file name is never null.
        youtubeId = id == null ? "" : id;
        this.fileName = fileName == null ? "" : fileName;
        initView(activity);
    }

    private void initView(Context context) {
        if (context != null) {
            View mView = LayoutInflater.from(context).inflate(R.layout.i13data_attributes, null, false);
            ButterKnife.bind(this, mView);
            setContentView(mView);
            setTouchable(true);
            setOutsideTouchable(true);
            // whereIn with one value acts as an equality match on youtube_id: an id of "abc" looks
            // up "abcmp3" here and "abcmp4" below.
            mp3Items = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class).whereIn("youtube_id", youtubeId + "mp3"));
            mp4Items = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class).whereIn("youtube_id", youtubeId + "mp4"));
            if (mp3Items != null && mp3Items.size() > 0) {
                mp3Cb.setChecked(true);
                mp4Cb.setChecked(false);
                lyMp3.setBackgroundColor(Color.parseColor("#BCBCBC"));
            }
            // This is checked after MP3, so when both formats are stored the MP4 box ends up
            // checked and both rows are highlighted.
            if (mp4Items != null && mp4Items.size() > 0) {
                mp3Cb.setChecked(false);
                mp4Cb.setChecked(true);
                lyMp4.setBackgroundColor(Color.parseColor("#BCBCBC"));
            }
            // The previous popup's subscription is released before a new one is made, so an older
            // popup stops starting downloads when the event arrives.
            if (sPermissionSubscription != null) {
                sPermissionSubscription.unsubscribe();
            }
            sPermissionSubscription = RxBus.getInstance().toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(
                            object -> {
                                // Only this exact string triggers a download; every other bus
                                // object is ignored.
                                if (object.equals("dialog_permission_download")) {
                                    startDownload();
                                }
                            }
                    ).subscribe(RxBus.defaultSubscriber());
        }
        tv_download_a.setText(StringResources.getInstance().getString(142));
        tvMp3.setText(StringResources.getInstance().getString(666));
        tvMp4.setText(StringResources.getInstance().getString(286));
    }

    public void toggleDropDown(View anchor) {
        if (!isShowing()) {
            showAsDropDown(anchor);
        } else {
            dismiss();
        }
    }

    /**
     * The source tag comes from preferences and defaults to "0". The counter on the "" search
     * point is bumped before the checks, so it counts calls and not started downloads. MP3 wins
     * when both boxes are checked. The popup is dismissed only when the method does not return
     * early.
     */
    private void startDownload() {
        String source = PrefUtils.getString(App.getAppContext(), "DOWN_CLICK_YOUTUBE_SOURCE", "0");
        DataHolder.getInstance().getSearchPoint("").setDown_music_numAdd();
        if (mp3Cb.isChecked()) {
            // This format is already stored, nothing to start.
            if (mp3Items != null && mp3Items.size() > 0) {
                return;
            }
            // The placeholder makes the list non-empty, which blocks a second enqueue of the same
            // format and also stops onPopClick from re-selecting this row.
            mp3Items.add(new DownloadItem());
            lyMp3.setBackgroundColor(Color.parseColor("#BCBCBC"));
            // Format code 0 means MP3 and 3 means MP4; buildDownloadItem maps these codes to the
            // audio flag and the id suffix.
            enqueueDownload(0);
            PointReporter.reportKidSourceType(2, source, "mp3");
        } else if (mp4Cb.isChecked()) {
            if (mp4Items != null && mp4Items.size() > 0) {
                return;
            }
            mp4Items.add(new DownloadItem());
            lyMp4.setBackgroundColor(Color.parseColor("#BCBCBC"));
            enqueueDownload(3);
            PointReporter.reportKidSourceType(2, source, "mp4");
        }
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * A format other than 0 or 3 gets no suffix, and the audio flag stays at the DownloadItem
     * default. The raw code is still kept in videoFormat.
     */
    private DownloadItem buildDownloadItem(int format) {
        DownloadItem i = new DownloadItem();
        if (youtubeId != null) {
            // The stored id carries the format suffix so both formats are kept apart.
            String quality_tag = "";
            if (format == 0) {
                i.setAudio(true);
                quality_tag = "mp3";
            } else if (format == 3) {
                i.setAudio(false);
                quality_tag = "mp4";
            }
            String realYoutubeId = youtubeId + quality_tag;
            i.setYoutubeId(realYoutubeId);
        }
        i.setFileName(fileName);
        i.setIsfree(false);
        i.setVideofrom(0);
        i.videoFormat = format;
        return i;
    }

    private void enqueueDownload(int format) {
        DownloadItem i = buildDownloadItem(format);
        // context is the Activity passed to the constructor.
        DownloadTaskManager.getInstance().addTask(i, context);
    }

    @OnClick({
            R.id.ikrl,
            R.id.ikrx,
            R.id.ieri
    })
    public void onPopClick(View mView) {
        switch (mView.getId()) {
            case R.id.ikrl:
                if (mp3Items != null && mp3Items.size() == 0) {
                    mp3Cb.setChecked(true);
                    mp4Cb.setChecked(false);
                }
                break;
            case R.id.ikrx:
                if (mp4Items != null && mp4Items.size() == 0) {
                    mp3Cb.setChecked(false);
                    mp4Cb.setChecked(true);
                }
                break;
            case R.id.ieri:
                // The cast holds because the constructor only accepts an Activity.
                PermissionHelper2.requestSinglePermission((Activity) context,
                        2, new PermissionHelper2.PermissionGrantedListener() {
                            @Override
                            public void onPermissionGranted(int permissionsCode) {
                                startDownload();
                            }
                        });
                break;
        }
    }
}
